/*
 * Describes the membership page: a list of tiers, each with price, discount and quota strings, and
 * the expiry of two membership kinds, each wrapped in MemberInfo.
 */
package com.telvitix.cloudedge.bean.Model;

import java.util.List;

/**
 * 会员中心：会员等级和两种会员的到期时间。
 */
public class MemberCenterModel {
    private List<MemberCenterLevel> level;
    /**
     * When read through the Gson converter in HttpMethods, fields match incoming keys by exact
     * name, so renaming VIP or superVIP would leave it null.
     */
    private MemberInfo VIP;
    private MemberInfo superVIP;

    public List<MemberCenterLevel> getLevel() {
        return level;
    }

    public MemberInfo getVIP() {
        return VIP;
    }

    public MemberInfo getSuperVIP() {
        return superVIP;
    }

    /**
     * id "1" 普通会员，"2" VIP，其他为超级会员。
     */
    public static class MemberCenterLevel {
        private String id;
        /**
         * Price, discount and both quotas stay strings as received; parse them before doing
         * arithmetic.
         */
        private String money;
        private String discount;
        /**
         * 可浏览次数
         */
        private String browse_number;
        /**
         * 可加好友次数
         */
        private String add_number;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getDiscount() {
            return discount;
        }

        public String getBrowse_number() {
            return browse_number;
        }

        public String getAdd_number() {
            return add_number;
        }
    }

    public static class MemberInfo {
        /**
         * Expiry is a raw string; nothing here parses it as a date.
         */
        private String end_time;

        public String getEnd_time() {
            return end_time;
        }
    }
}
