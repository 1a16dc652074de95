package com.sytatro.quanliao.ui.main.redpacket.bean;

/** One amount of a red packet (/Api/GiftApi/get_gift_money): who took it and how much. */
public class RedPackPriceBean {
    private String gift_name;
    private String gift_money;

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }
}
