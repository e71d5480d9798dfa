/*
 * Holds one leaderboard row as strings; unlike most beans here it has setters for avatar, rank and
 * value, so rows can be adjusted or built locally, while nickname stays read-only.
 */
package com.telvitix.cloudedge.bean;

/**
 * 排行榜条目
 */
public class RankBean {
    private String avatar;
    /**
     * 排名
     */
    private String paiming;
    private String nickname;
    private String value;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPaiming() {
        return paiming;
    }

    public void setPaiming(String paiming) {
        this.paiming = paiming;
    }

    public String getNickname() {
        return nickname;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
