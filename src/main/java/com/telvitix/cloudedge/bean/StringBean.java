/*
 * Wraps one string as a storable marker whose value is fixed at construction.
 */
package com.telvitix.cloudedge.bean;

/**
 * 本地保存的一个字符串标记（如 "ENTER"）。
 */
public class StringBean {
    private String name;

    public StringBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
