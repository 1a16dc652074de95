/*
 * Describes a single claim inside a red packet's claim list. It records whether the gift was
 * single or batch, when it was claimed, the amount, and the claimer's nickname and avatar
 * thumbnail. RedBean holds a list of these, and each value is kept as a raw string.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bean;

public class RedRecordBean {

    /**
     * gift_type : 单个/批量
     * add_time :领取时间
     * gift_money : 领取金额
     * nickname : 领取昵称
     * user_logo_thumb : 领取头像
     */

    private String gift_type;
    /**
     * Claim time is a raw string, and no date format is enforced here.
     */
    private String add_time;
    /**
     * The amount is text, so convert it before summing or comparing. As strings, "9" sorts after
     * "10".
     */
    private String gift_money;
    private String nickname;
    private String user_logo_thumb;


    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }
}
