/*
 * Models the invitation page: a summary with the user's invite code and an earnings total, and a
 * tree of invited users in which each entry can hold its own down list of the same type.
 */
package com.telvitix.cloudedge.bean.Model;

import java.util.List;

/**
 * 我的邀请：邀请码、收益总额和邀请的人（down 为其再邀请的人）。
 */
public class RecommendationModel {
    private RecommendationInfo info;
    private List<RecommendationList> list;

    public RecommendationInfo getInfo() {
        return info;
    }

    public List<RecommendationList> getList() {
        return list;
    }

    public static class RecommendationInfo {
        private String recommender_code;
        /**
         * 收益总额
         */
        private String shouyizonge;

        public String getRecommender_code() {
            return recommender_code;
        }

        public String getShouyizonge() {
            return shouyizonge;
        }
    }

    public static class RecommendationList {
        private String nickname;
        private String money;
        private String avatar;
        /**
         * Recursive, so nesting goes as deep as the data does; a leaf may have a null or an empty
         * list, and any traversal must handle both.
         */
        private List<RecommendationList> down;

        public String getNickname() {
            return nickname;
        }

        public String getMoney() {
            return money;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<RecommendationList> getDown() {
            return down;
        }
    }
}
