/*
 * Carries the friends page in one payload: the friend list plus short summaries of the latest
 * friend request and the latest follow. Friend entries are read-only except unReadCount, which the
 * app fills in after loading; the two summary types hold only display strings and a new-request
 * flag.
 */
package com.telvitix.cloudedge.bean.Model;

import java.util.List;

/**
 * 好友页：好友列表，最新的好友申请和最新的关注。
 */
public class FriendModel {
    /**
     * Has no initializer, so it is null until filled; check before iterating.
     */
    private List<FriendsBean> friends;
    private AskingBean asking;
    private FavourBean favour;

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public AskingBean getAsking() {
        return asking;
    }

    public FavourBean getFavour() {
        return favour;
    }

    public static class FriendsBean {
        private String id;
        private String avatar;
        private String name;
        /**
         * "1" 已关注
         */
        private String concern;
        private String member_status;
        private String enable;
        /**
         * 未读消息数，本地填入
         */
        private int unReadCount;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getConcern() {
            return concern;
        }

        public String getMember_status() {
            return member_status;
        }

        public String getEnable() {
            return enable;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public void setUnReadCount(int unReadCount) {
            this.unReadCount = unReadCount;
        }
    }

    /**
     * 最新好友申请：apply "1" 为对方发起；hasNew "0" 表示没有新申请。
     */
    public static class AskingBean {
        private String time;
        private String apply;
        private String name;
        private String hasNew;

        public String getTime() {
            return time;
        }

        public String getApply() {
            return apply;
        }

        public String getName() {
            return name;
        }

        public String getHasNew() {
            return hasNew;
        }
    }

    /**
     * 最新关注
     */
    public static class FavourBean {
        private String time;
        private String name;

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }
    }
}
