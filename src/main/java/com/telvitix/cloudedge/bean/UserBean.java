/*
 * Holds a user profile as strings, plus an int type that lets the same class stand for different
 * kinds of home list rows. Only id, type and member_status have setters, so those are the fields
 * the app changes after loading; the rest stay as received.
 */
package com.telvitix.cloudedge.bean;

/**
 * 用户信息。也作为首页列表项（type：0 用户，1 筛选条件卡片，2 广告）、本地存储对象和数据库记录。
 */
public class UserBean {
    /**
     * As the DatabaseUtils row key, the same id saved again replaces the stored user, while a null
     * id adds a new row under a random key.
     */
    private String id;
    /**
     * 列表项类型，服务器不返回，默认 0
     */
    private int type;
    private String avatar;
    private String nickname;
    private String years;
    private String sex;
    private String constellation;
    private String member_status;
    private String phone;
    /**
     * 行业 id
     */
    private String industry;
    /**
     * 行业名称
     */
    private String jobName;
    private String birthday;
    private String weight;
    private String height;
    private String region;
    private String signature;

    /**
     * Leaves type at 0, the plain user row.
     */
    public UserBean() {
    }

    /**
     * Builds a placeholder row of the given kind with every profile field null, e.g. new
     * UserBean(2) for an ad slot.
     */
    public UserBean(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getYears() {
        return years;
    }

    public String getSex() {
        return sex;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getMember_status() {
        return member_status;
    }

    public void setMember_status(String member_status) {
        this.member_status = member_status;
    }

    public String getPhone() {
        return phone;
    }

    public String getIndustry() {
        return industry;
    }

    public String getJobName() {
        return jobName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getWeight() {
        return weight;
    }

    public String getHeight() {
        return height;
    }

    public String getRegion() {
        return region;
    }

    public String getSignature() {
        return signature;
    }
}
