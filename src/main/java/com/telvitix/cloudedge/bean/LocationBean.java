/*
 * Wraps one string for local storage; having no id field, each DatabaseUtils save of it appends a
 * new row.
 */
package com.telvitix.cloudedge.bean;

/**
 * 本地保存的定位，name 为经纬度字符串。
 */
public class LocationBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
