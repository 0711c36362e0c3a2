/*
 * Turns a map bounding box into a diagonal-distance label and picks a zoom level from a span in
 * kilometres, using the SCALES table indexed from level 3.
 */
package com.melvetec.grainmap.utils;

import java.util.Locale;

/**
 * 地图范围工具
 */
public class GeoDistanceUtils {

    /**
     * 百度地图缩放级别 3..19 对应的比例尺 (km)
     */
    private static final double[] SCALES = {
            2000, 1000, 500, 200, 100, 50, 25, 20, 10, 5, 2, 1, 0.5, 0.2, 0.1, 0.05, 0.02
    };
    private static final int MIN_LEVEL = 3;

    /**
     * 对角线距离: 1 km 以上为 "12.3km", 以下为 "500 m"
     */
    public static String getLongDistance(double maxLat, double maxLng, double minLat, double minLng) {
        double km = CommonUtil.getDistance(maxLat, maxLng, minLat, minLng);
        if (km >= 1) {
            // Locale.US keeps the decimal point a dot whatever the device locale: 12.34 km gives
            // "12.3km", while 0.5 km falls through and gives "500 m".
            return String.format(Locale.US, "%.1fkm", km);
        }
        return Math.round(km * 1000) + " m";
    }

    /**
     * 能完整显示 km 跨度的最大缩放级别 (屏幕宽约为 5 个比例尺)
     */
    public static float getLevel(double km) {
        // SCALES descends, so the loop ends on the highest index still wide enough. For 30 km,
        // index 8 (10·5=50) fits and index 9 (25) does not, giving level 11; spans over 10000 km
        // stay at 3 and 0 km reaches 19.
        int level = MIN_LEVEL;
        for (int i = 0; i < SCALES.length; i++) {
            if (SCALES[i] * 5 >= km) {
                level = MIN_LEVEL + i;
            }
        }
        return level;
    }
}
