package com.sytatro.quanliao.ui.main.mine.pay.bean;

import java.util.List;

/** UserApi/getAccoountDetails: one page of my wallet's entries and the month's totals. */
public class BalanceBean {
    public List<BalanceListBean> list;
    public String expend_total;
    public String amount_income_total;

    /**
     * One entry: type 1 recharge, 2 red packet received, 3 withdrawal, 4 red packet sent, 5 red packet returned;
     * is_add "1" money in, "0" money out; ext the red packet's id and group_emchat_id its group, for red packets.
     */
    public static class BalanceListBean {
        public int type;
        public String is_add;
        public String amount;
        public String desc;
        public String add_time;
        public String ext;
        public String group_emchat_id;

        public int getType() {
            return type;
        }

        public String getIs_add() {
            return is_add;
        }

        public String getAmount() {
            return amount;
        }

        public String getDesc() {
            return desc;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
