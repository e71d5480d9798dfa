/*
 * Holds one ranking result: three RankBean lists under charm, money and fav, plus a RankInfo
 * summary of six string fields. The lists are stored and returned by reference without copying,
 * and every field is null until its setter runs.
 */
package com.telvitix.cloudedge.bean.Model;

import com.telvitix.cloudedge.bean.RankBean;

import java.util.List;

public class RankModel {
    private RankInfo info;
    private List<RankBean> charm;
    private List<RankBean> money;
    private List<RankBean> fav;

    public RankInfo getInfo() {
        return info;
    }

    public void setInfo(RankInfo info) {
        this.info = info;
    }

    public List<RankBean> getCharm() {
        return charm;
    }

    public void setCharm(List<RankBean> charm) {
        this.charm = charm;
    }

    public List<RankBean> getMoney() {
        return money;
    }

    public void setMoney(List<RankBean> money) {
        this.money = money;
    }

    public List<RankBean> getFav() {
        return fav;
    }

    public void setFav(List<RankBean> fav) {
        this.fav = fav;
    }

    /**
     * Non-static inner class, so a hand-built instance needs an enclosing RankModel, as in
     * model.new RankInfo(). All six values are kept as strings, so comparing or sorting them as
     * numbers needs parsing first.
     */
    public class RankInfo {
        private String charm;
        private String charm_paiming;
        private String tycoon;
        private String concerned;
        private String tycoon_paiming;
        /**
         * The field is concern_paiming while its neighbour is concerned, so accessor names must be
         * copied exactly as written.
         */
        private String concern_paiming;

        public String getCharm() {
            return charm;
        }

        public void setCharm(String charm) {
            this.charm = charm;
        }

        public String getCharm_paiming() {
            return charm_paiming;
        }

        public void setCharm_paiming(String charm_paiming) {
            this.charm_paiming = charm_paiming;
        }

        public String getTycoon() {
            return tycoon;
        }

        public void setTycoon(String tycoon) {
            this.tycoon = tycoon;
        }

        public String getTycoon_paiming() {
            return tycoon_paiming;
        }

        public void setTycoon_paiming(String tycoon_paiming) {
            this.tycoon_paiming = tycoon_paiming;
        }

        public String getConcerned() {
            return concerned;
        }

        public void setConcerned(String concerned) {
            this.concerned = concerned;
        }

        public String getConcern_paiming() {
            return concern_paiming;
        }

        public void setConcern_paiming(String concern_paiming) {
            this.concern_paiming = concern_paiming;
        }
    }
}
