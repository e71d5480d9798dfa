/*
 * Groups the home feed entries with the full tag list; both lists are null until filled.
 */
package com.telvitix.cloudedge.bean.Model;

import com.telvitix.cloudedge.bean.TagsBean;
import com.telvitix.cloudedge.bean.UserBean;

import java.util.List;

/**
 * 首页：用户（含广告）列表和全部标签。
 */
public class HomeModel {
    private List<UserBean> user;
    private List<TagsBean> tags;

    public List<UserBean> getUser() {
        return user;
    }

    public List<TagsBean> getTags() {
        return tags;
    }
}
