/*
 * Holds four string values, two counts and two logos, through plain getters and setters.
 * CircleAdapter stores one through setNoticeBean and hands it back from getNoticeBean. The counts
 * are strings, so numeric use needs parsing.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.adapter;

public class NoticeBean {

    private String count;
    private String notice_count;
    private String user_logo;
    private String new_logo;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNotice_count() {
        return notice_count;
    }

    public void setNotice_count(String notice_count) {
        this.notice_count = notice_count;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getNew_logo() {
        return new_logo;
    }

    public void setNew_logo(String new_logo) {
        this.new_logo = new_logo;
    }
}
