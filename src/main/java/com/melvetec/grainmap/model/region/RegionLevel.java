package com.melvetec.grainmap.model.region;

/**
 * Levels run 0 to 4, each finer division one higher than the last.
 */
public enum RegionLevel {

    ALL(0),//全部

    PROVINCE(1),//省

    CITY(2), //市

    COUNTY(3),//县

    COUNTRY(4);//乡镇

    private int level;

    RegionLevel(int level) {
        this.level = level;
    }

}
