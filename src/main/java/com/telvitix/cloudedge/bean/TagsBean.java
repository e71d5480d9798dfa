/*
 * Holds one tag with an int id, a name and a local selection flag.
 */
package com.telvitix.cloudedge.bean;

import com.telvitix.cloudedge.base.BaseBean;

/**
 * 标签，经 Bundle.putSerializable 在页面间传递。
 */
public class TagsBean extends BaseBean {
    /**
     * If saved through DatabaseUtils, the int becomes the row key as text, e.g. 7 becomes "7", so
     * saving the same tag again replaces its row.
     */
    private int id;
    private String name;
    private boolean is_selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
