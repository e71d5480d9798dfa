/*
 * Immutable pair of key and value strings, set only in the constructor and exposed through
 * getters.
 */
package com.telvitix.cloudedge.wechat;

/**
 * 微信支付签名参数（键值对）
 */
public class WXModel {

    private String key;
    private String value;

    public WXModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
