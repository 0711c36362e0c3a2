/*
 * Holds the reply for the invite-reward query: a result flag, a message and a DataBean with the
 * reward total, counts of finished and unfinished invites and one DataListBean per invited user.
 * Public fields and no-argument constructors let a reflective JSON parser fill each level.
 */
package com.melvetec.grainmap.model;

import java.util.List;

/**
 * 邀请奖励 (appCommon/inviteUser)
 */
public class InviteInfo {

    public boolean result;
    public String msg;
    public DataBean data;

    public InviteInfo() {
    }

    public static class DataBean {
        public String totalMoney;//奖励总额
        public int passTotal;//已完成
        public int unPassTotal;//未完成
        public int total;//邀请总数
        public List<DataListBean> dataList;

        public DataBean() {
        }

        public static class DataListBean {
            public String userName;
            public String phone;
            /**
             * Only the two values named in the trailing comment are described; the field is a
             * plain int, so any other number the server sends is stored as it is.
             */
            public int status;//1 未完成 2 已完成

            public DataListBean() {
            }
        }
    }
}
