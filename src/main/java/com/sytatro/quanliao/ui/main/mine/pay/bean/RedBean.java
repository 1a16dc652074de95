/*
 * Holds one red-packet claim summary, apparently delivered to the wallet screen through
 * WalletContract.View.showReadInfo. It carries counts, a nickname, an avatar thumbnail and the
 * claim entries as RedRecordBean objects. Every value is stored as a string exactly as set, with
 * no parsing or checks.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bean;

import java.util.List;

public class RedBean {

    /**
     * count : 总共
     * gift_list : 红包领取列表
     */

    private String gift_count;
    /**
     * Total count, per the note above, held as text, so callers must parse it before doing
     * arithmetic.
     */
    private String count;
    private String nickname;
    private String user_logo_thumb;
    /**
     * Claim entries, null until set. The getter hands back this same list, so a caller's changes
     * to it show up in the bean.
     */
    private List<RedRecordBean> gift_list;

    public String getGift_count() {
        return gift_count;
    }

    public void setGift_count(String gift_count) {
        this.gift_count = gift_count;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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

    public List<RedRecordBean> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<RedRecordBean> gift_list) {
        this.gift_list = gift_list;
    }
}
