package com.telvitix.cloudedge.bean;

/**
 * 好友申请结果，over 为 true 表示申请次数已用完。
 */
public class ApplyFriendBean {
    private boolean over;

    public boolean isOver() {
        return over;
    }
}
