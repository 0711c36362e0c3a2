/*
 * Response shape for one depot's details: a result flag and a message around a single DataBean
 * whose public fields are set directly.
 */
package com.melvetec.grainmap.model;

/**
 * 粮库详情 (searchDepot1 带 depotId)
 */
public class DepoDetailInfo {

    public boolean result;
    public String msg;
    public DataBean data;

    public DepoDetailInfo() {
    }

    public static class DataBean {
        public int depotId;
        public String userName;
        public String address;
        public int hasInvoice;//1 有发票
        public int hasTower;//1 有烘干塔
        /**
         * Price, capacity and similar figures are strings, so callers must format or parse them
         * themselves.
         */
        public String wareNum;
        public String averagePirce;
        public String requireTime;
        public String yearTurnover;
        public String storageCapacity;
        public String grainWeight;
        public String mainFlowDirection;
        public String imgUrl;
        public String selectd;//"yes" 已收藏 / "no"
        public String managerPhone;

        public DataBean() {
        }
    }
}
