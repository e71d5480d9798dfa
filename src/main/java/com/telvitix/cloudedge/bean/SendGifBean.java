/*
 * Holds one recharge_wallet string with plain accessors, the same single field that GiftListModel
 * has.
 */
package com.telvitix.cloudedge.bean;

public class SendGifBean {

    private String recharge_wallet;

    public String getRecharge_wallet() {
        return recharge_wallet;
    }

    public void setRecharge_wallet(String recharge_wallet) {
        this.recharge_wallet = recharge_wallet;
    }
}
