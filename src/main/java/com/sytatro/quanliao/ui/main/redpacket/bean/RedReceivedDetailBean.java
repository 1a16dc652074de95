/*
 * Holds the detail of one red packet as plain fields with getters and setters, plus its takers as
 * ChildBean entries. Nearly every value is kept as a String, money amounts and flags included.
 * Callers must parse these values before doing arithmetic or numeric comparisons. The only ints
 * are yes_get_gift and each child's best_luck.
 */
package com.sytatro.quanliao.ui.main.redpacket.bean;

import java.util.List;

public class RedReceivedDetailBean {
    private String id;
    private String user_id;
    private String add_time;
    private String gift_title;
    /**
     * Money values here and in ChildBean are strings, and nothing in this class checks for null or
     * non-numeric text.
     */
    private String gift_money;
    private String gift_quantity;
    private String gift_type;
    private String type;
    private String get_nick_name;
    private String user_logo_thumb;
    private String user_nick_name;
    private String is_show;
    private String my_money;
    private String left_money;
    /**
     * Flags such as is_show and is_over are strings, not booleans, so they must be compared as
     * text.
     */
    private String is_over;
    /**
     * The not-taken count is a String while the taken count below is an int, so the two need
     * different handling before being combined.
     */
    private String no_get_gift;
    private int yes_get_gift;
    //红包可接收时间
    public String take_gift_end_time;
    /**
     * This list holds one ChildBean per taker and stays null until setChild is called.
     */
    private List<ChildBean> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getGift_title() {
        return gift_title;
    }

    public void setGift_title(String gift_title) {
        this.gift_title = gift_title;
    }

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }

    public String getGift_quantity() {
        return gift_quantity;
    }

    public void setGift_quantity(String gift_quantity) {
        this.gift_quantity = gift_quantity;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGet_nick_name() {
        return get_nick_name;
    }

    public void setGet_nick_name(String get_nick_name) {
        this.get_nick_name = get_nick_name;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getMy_money() {
        return my_money;
    }

    public void setMy_money(String my_money) {
        this.my_money = my_money;
    }

    public String getLeft_money() {
        return left_money;
    }

    public void setLeft_money(String left_money) {
        this.left_money = left_money;
    }

    public String getIs_over() {
        return is_over;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public String getNo_get_gift() {
        return no_get_gift;
    }

    public void setNo_get_gift(String no_get_gift) {
        this.no_get_gift = no_get_gift;
    }

    /**
     * This is the only int among the outer counts, so it reads 0 rather than null when never set.
     */
    public int getYes_get_gift() {
        return yes_get_gift;
    }

    public void setYes_get_gift(int yes_get_gift) {
        this.yes_get_gift = yes_get_gift;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean.
     */
    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * One taker of the packet: who took it, how much, when, their display name and avatar, and a
     * best_luck marker. RedPackReceviedAdapter reads these to draw each row and shows the
     * best-luck label only when best_luck equals 1.
     */
    public static class ChildBean {
        private String get_user_id;
        private String gift_money;
        private String add_time;
        private String user_nick_name;
        private String user_logo_thumb;

        public String getGet_user_id() {
            return get_user_id;
        }

        public void setGet_user_id(String get_user_id) {
            this.get_user_id = get_user_id;
        }

        /**
         * Returned as stored, and the adapter appends the yuan sign itself, so the value should
         * hold only the number.
         */
        public String getGift_money() {
            return gift_money;
        }

        public void setGift_money(String gift_money) {
            this.gift_money = gift_money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public void setUser_nick_name(String user_nick_name) {
            this.user_nick_name = user_nick_name;
        }

        public String getUser_logo_thumb() {
            return user_logo_thumb;
        }

        public void setUser_logo_thumb(String user_logo_thumb) {
            this.user_logo_thumb = user_logo_thumb;
        }

        /**
         * As an int this reads 0 when never set, which the adapter treats the same as not best
         * luck.
         */
        public int getBest_luck() {
            return best_luck;
        }

        public void setBest_luck(int best_luck) {
            this.best_luck = best_luck;
        }

        /**
         * The field is declared after its accessors, and field order has no effect on the getter
         * and setter above.
         */
        private int best_luck;
    }
}
