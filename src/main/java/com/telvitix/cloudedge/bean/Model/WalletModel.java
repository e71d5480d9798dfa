/*
 * Carries the wallet screen's data in three parts: balances and bound bank-card details in
 * WalletInfo, purchasable recharge products, and a list of income and expense records. Amounts,
 * ratios and times are all strings as received. The only setters in the model are WalletInfo's
 * four bank-card fields, so card details can be updated locally while balances stay as loaded.
 */
package com.telvitix.cloudedge.bean.Model;

import java.util.List;

/**
 * 钱包：余额与银行卡、充值商品、收支记录。
 */
public class WalletModel {
    private WalletInfo info;
    private List<WalletProducts> android_products;
    private List<WalletRecord> list;

    public WalletInfo getInfo() {
        return info;
    }

    public List<WalletProducts> getAndroid_products() {
        return android_products;
    }

    public List<WalletRecord> getList() {
        return list;
    }

    public static class WalletInfo {
        /**
         * Recharge and withdrawable balances are separate values; neither is derived from the
         * other here.
         */
        private String recharge_wallet;
        private String withdraw_wallet;
        /**
         * 分享收益
         */
        private String fenxiangshouyi;
        private String account_bank;
        private String bank_card;
        private String phone;
        private String name;
        /**
         * 云豆兑人民币的比例
         */
        private String param;

        public String getRecharge_wallet() {
            return recharge_wallet;
        }

        public String getWithdraw_wallet() {
            return withdraw_wallet;
        }

        public String getFenxiangshouyi() {
            return fenxiangshouyi;
        }

        public String getAccount_bank() {
            return account_bank;
        }

        public void setAccount_bank(String account_bank) {
            this.account_bank = account_bank;
        }

        public String getBank_card() {
            return bank_card;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParam() {
            return param;
        }
    }

    public static class WalletProducts {
        private String id;
        private String name;
        private String rmb_money;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRmb_money() {
            return rmb_money;
        }
    }

    /**
     * 收支记录，type 为 "充值" 时是收入。
     */
    public static class WalletRecord {
        /**
         * Only the exact string named above marks income; any other value, including null, belongs
         * on the expense side.
         */
        private String type;
        private String time;
        private String money;

        public String getType() {
            return type;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }
}
