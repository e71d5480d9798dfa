/*
 * Pairs the giftable items with the user's recharge balance, a string that must be parsed before
 * comparing it with a gift's virtual_value.
 */
package com.telvitix.cloudedge.bean.Model;

import com.telvitix.cloudedge.bean.GiftBean;

import java.util.List;

/**
 * 送礼弹窗的数据：可送的礼物和充值钱包余额。
 */
public class GiftSuccessModel {
    private List<GiftBean> gift;
    private String recharge_wallet;

    public List<GiftBean> getGift() {
        return gift;
    }

    public String getRecharge_wallet() {
        return recharge_wallet;
    }
}
