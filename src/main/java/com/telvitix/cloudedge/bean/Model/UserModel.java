/*
 * Bundles a UserBean with two lists: user_tags of TagModel and user_images of
 * UserDetailModel.ImageUrl. All three are null until set.
 */
package com.telvitix.cloudedge.bean.Model;

import com.telvitix.cloudedge.bean.UserBean;

import java.util.List;

public class UserModel {
    private UserBean userInfo;
    private List<TagModel> user_tags;
    /**
     * The element type is nested inside UserDetailModel, so changing that nested class also
     * changes the shape of this list.
     */
    private List<UserDetailModel.ImageUrl> user_images;

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public List<TagModel> getUser_tags() {
        return user_tags;
    }

    public void setUser_tags(List<TagModel> user_tags) {
        this.user_tags = user_tags;
    }

    public List<UserDetailModel.ImageUrl> getUser_images() {
        return user_images;
    }

    public void setUser_images(List<UserDetailModel.ImageUrl> user_images) {
        this.user_images = user_images;
    }
}
