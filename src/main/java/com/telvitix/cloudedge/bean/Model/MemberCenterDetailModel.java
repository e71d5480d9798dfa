/*
 * Groups two lists of the same entry type, one under memberProductsVipInfo and one under
 * memberProductsInfo. Each entry carries id, rmb_money and duration, all kept as strings, so any
 * arithmetic on them needs parsing first. Both lists are null until set.
 */
package com.telvitix.cloudedge.bean.Model;

import java.util.List;

public class MemberCenterDetailModel {
    private List<MemberCenterDetailInfo> memberProductsVipInfo;
    private List<MemberCenterDetailInfo> memberProductsInfo;

    public List<MemberCenterDetailInfo> getMemberProductsVipInfo() {
        return memberProductsVipInfo;
    }

    public void setMemberProductsVipInfo(List<MemberCenterDetailInfo> memberProductsVipInfo) {
        this.memberProductsVipInfo = memberProductsVipInfo;
    }

    public List<MemberCenterDetailInfo> getMemberProductsInfo() {
        return memberProductsInfo;
    }

    public void setMemberProductsInfo(List<MemberCenterDetailInfo> memberProductsInfo) {
        this.memberProductsInfo = memberProductsInfo;
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing MemberCenterDetailModel;
     * building one by hand needs outer.new MemberCenterDetailInfo().
     */
    public class MemberCenterDetailInfo{
        private String id;
        private String rmb_money;
        private String duration;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRmb_money() {
            return rmb_money;
        }

        public void setRmb_money(String rmb_money) {
            this.rmb_money = rmb_money;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
