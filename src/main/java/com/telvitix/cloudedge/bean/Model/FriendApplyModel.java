/*
 * Holds one friend-request entry: the other user's id, avatar and nickname, when the request was
 * made, and two string codes for direction and outcome.
 */
package com.telvitix.cloudedge.bean.Model;

/**
 * 好友申请。type "0" 我发出的，"1" 我收到的；apply_status "0" 待处理，"1" 已同意，其他为已拒绝。
 */
public class FriendApplyModel {
    private String user_id;
    private String avatar;
    private String nickname;
    private String apply_time;
    /**
     * Both codes arrive as strings, so match them with equals against "0" and "1" rather than
     * parsing them.
     */
    private String type;
    private String apply_status;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getType() {
        return type;
    }

    public String getApply_status() {
        return apply_status;
    }
}
