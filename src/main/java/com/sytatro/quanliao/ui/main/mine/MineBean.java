package com.sytatro.quanliao.ui.main.mine;

/** My profile as UserApi/getUserinfo returns it, merged into the cached LoginBean by the 我的 tab. */
public class MineBean {
    public String nickname;
    public String user_logo;
    public String user_logo_thumb;
    public String share_url;
    public String share_title;
    public String share_content;
    /** "1" once a pay password is set. */
    public String pay_pwd;
    /** 1 verified by real name. */
    public int is_authentication;

    public String getNickname() {
        return nickname;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }
}
