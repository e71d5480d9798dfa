/*
 * Groups one industry's jobs under its name with an is_selected flag; that flag has the only
 * setter, so it is the only field meant to change after loading.
 */
package com.telvitix.cloudedge.bean.Model;

import com.telvitix.cloudedge.bean.IndustryBean;

import java.util.List;

/**
 * 行业及其下的职业
 */
public class IndustryModel {
    private String name;
    private boolean is_selected;
    private List<IndustryBean> jobs;

    public String getName() {
        return name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public List<IndustryBean> getJobs() {
        return jobs;
    }
}
