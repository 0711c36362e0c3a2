/*
 * Response shape for the favorites list: a result flag, a message, and a list of DataBean entries,
 * each describing one saved depot.
 */
package com.melvetec.grainmap.model;

import java.util.List;

/**
 * 收藏夹 (appCommon/search)
 */
public class FavoriteInfo {

    public boolean result;
    public String msg;
    public List<DataBean> data;

    public FavoriteInfo() {
    }

    public static class DataBean {
        public int depotId;
        public String imgUrl;
        public String userName;
        public String address;
        public String averagePirce;
        public String managerPhone;

        public DataBean() {
        }
    }
}
