/*
 * Holds what the profile detail screen shows for one user: photos, two scores with their labels,
 * basic profile strings, tag groups, received gifts, and the follow and friendship states. Apart
 * from over and the lists, every field is a read-only string; the only mutable state is the
 * per-photo is_choose flag. Tag inherits TagModel's fields, and Gift holds just an image path and
 * a name.
 */
package com.telvitix.cloudedge.bean.Model;

import java.util.List;

/**
 * 用户详情。over 为 true 表示浏览次数已用完。
 */
public class UserDetailModel {
    private boolean over;
    private List<ImageUrl> image_url;
    /**
     * 魅力值
     */
    private String charm;
    private String charm_name;
    /**
     * 土豪值
     */
    private String tycoon;
    private String tycoon_name;
    private String nickname;
    private String years;
    private String constellation;
    private String height;
    private String weight;
    private String industryName;
    private String sex;
    private String signature;
    /**
     * "0" 未关注
     */
    private String collecting;
    private List<Tag> tags;
    private List<Gift> giftname;
    /**
     * "好友" 或 "否"
     */
    private String passed;

    /**
     * Returns the primitive, so when the data leaves it out it reads as false, meaning browsing is
     * still allowed.
     */
    public boolean getOver() {
        return over;
    }

    public List<ImageUrl> getImage_url() {
        return image_url;
    }

    public String getCharm() {
        return charm;
    }

    public String getCharm_name() {
        return charm_name;
    }

    public String getTycoon() {
        return tycoon;
    }

    public String getTycoon_name() {
        return tycoon_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getYears() {
        return years;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getCollecting() {
        return collecting;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public List<Gift> getGiftname() {
        return giftname;
    }

    public String getPassed() {
        return passed;
    }

    /**
     * 照片，is_choose 为本地选中状态。
     */
    public static class ImageUrl {
        /**
         * Relative path; BannerImageLoader prefixes the upload directory before loading it.
         */
        private String image_url;
        /**
         * Starts false for each newly built photo and changes only through the setter, so
         * selection lives on the individual ImageUrl objects.
         */
        private boolean is_choose;

        public String getImage_url() {
            return image_url;
        }

        public boolean isIs_choose() {
            return is_choose;
        }

        public void setIs_choose(boolean is_choose) {
            this.is_choose = is_choose;
        }
    }

    /**
     * 资料页的一类标签，与 TagModel 相同
     */
    public static class Tag extends TagModel {
    }

    /**
     * 收到的礼物
     */
    public static class Gift {
        private String image_url;
        private String name;

        public String getImage_url() {
            return image_url;
        }

        public String getName() {
            return name;
        }
    }
}
