package com.sytatro.quanliao.ui.main.mine.pay.bean;

import java.util.List;

/** Goods/get_money_good: the amounts the balance can be recharged by. */
public class RechargeBean {
    public List<MoneyBean> list;

    /** One recharge amount: its id and the money as the server writes it ("50.00"). */
    public static class MoneyBean {
        public String id;
        public String money;
    }
}
