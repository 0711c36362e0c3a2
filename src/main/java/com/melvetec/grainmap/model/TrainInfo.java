/*
 * Mirrors a response shape: a result flag, a message, a code and a list of station name/code
 * entries.
 */
package com.melvetec.grainmap.model;

import java.util.List;

public class TrainInfo {

    public boolean result;
    public String msg;
    public String code;
    public List<DataBean> data;

    public static class DataBean {
        public String station;
        public String stationCode;
    }
}
