/*
 * Bundles one tag category name with its tags; UserDetailModel.Tag extends it to reuse the same
 * shape.
 */
package com.telvitix.cloudedge.bean.Model;

import com.telvitix.cloudedge.bean.TagsBean;

import java.util.List;

/**
 * 一类标签（性格/食物/电影/运动）
 */
public class TagModel {
    private String type;
    private List<TagsBean> tag;

    public String getType() {
        return type;
    }

    public List<TagsBean> getTag() {
        return tag;
    }
}
