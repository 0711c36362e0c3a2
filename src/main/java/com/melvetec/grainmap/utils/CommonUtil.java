/*
 * Distance on a sphere between two latitude/longitude points in kilometres, plus a check for
 * mounted external storage.
 */
package com.melvetec.grainmap.utils;

import android.os.Environment;

/**
 * 通用工具
 */
public class CommonUtil {

    private static final double EARTH_RADIUS = 6371.0;//km

    /**
     * 两点间的球面距离 (haversine), 单位 km
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Points one degree of latitude apart give about 6371·π/180 ≈ 111.19 km; identical points
        // give 0.
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * 是否有 SD 卡
     */
    public static boolean existSDCard() {
        // True only for the MEDIA_MOUNTED state; read-only mounts report a different state and
        // give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
