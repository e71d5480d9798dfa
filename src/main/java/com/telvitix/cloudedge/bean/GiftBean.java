/*
 * Holds one gift as received, plus a selection flag for choosing a gift to send; every field is
 * read-only except is_selected.
 */
package com.telvitix.cloudedge.bean;

/**
 * 礼物：礼物中心的收送记录和送礼弹窗里的礼物。
 */
public class GiftBean {
    private String id;
    /**
     * 对方昵称
     */
    private String nickname;
    private String name;
    /**
     * Time and value stay strings as received; parse them before sorting or doing arithmetic.
     */
    private String gift_time;
    /**
     * 价值（云豆）
     */
    private String virtual_value;
    private String image_url;
    /**
     * Starts false unless the incoming data sets it, and afterwards changes only through the
     * setter.
     */
    private boolean is_selected;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getGift_time() {
        return gift_time;
    }

    public String getVirtual_value() {
        return virtual_value;
    }

    public String getImage_url() {
        return image_url;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
