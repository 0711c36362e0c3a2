/*
 * Response shape for a depot list: a result flag and a message, then a DataBean with an average
 * price, a total and the list of DataListBean entries.
 */
package com.melvetec.grainmap.model;

import java.io.Serializable;
import java.util.List;

/**
 * 粮库列表 (searchDepot1)
 */
public class DepoInfo {

    public boolean result;
    public String msg;
    public DataBean data;

    public DepoInfo() {
    }

    public static class DataBean {
        public String averagePirce;
        public int total;
        public List<DataListBean> dataList;

        public DataBean() {
        }

        /**
         * Serializable so an entry can be placed in a Bundle or Intent.
         */
        public static class DataListBean implements Serializable {
            public int depotId;
            public String price;//预估出厂价
            /**
             * The Double fields are boxed and may be null when absent, and depotLat and depotLng
             * are strings.
             */
            public Double arriveFactoryPrice;//预估到厂价
            public String ownerName;
            public String address;
            public int isVerify;//1 已认证
            public String imgUrl;
            public Double grainUnitWeight;//容重
            public Double grainWet;//水分
            public String selectd;//"yes" 已收藏 / "no"
            public String depotLat;
            public String depotLng;

            public DataListBean() {
            }
        }
    }
}
