/*
 * Pairs two GiftBean lists, get and sent, stored and returned by reference; each stays null until
 * its setter is called.
 */
package com.telvitix.cloudedge.bean.Model;

import com.telvitix.cloudedge.bean.GiftBean;

import java.util.List;

public class GiftModel {
    private List<GiftBean> get;
    private List<GiftBean> sent;

    public List<GiftBean> getGet() {
        return get;
    }

    public void setGet(List<GiftBean> get) {
        this.get = get;
    }

    public List<GiftBean> getSent() {
        return sent;
    }

    public void setSent(List<GiftBean> sent) {
        this.sent = sent;
    }
}
