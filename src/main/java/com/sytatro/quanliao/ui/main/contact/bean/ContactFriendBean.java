package com.sytatro.quanliao.ui.main.contact.bean;

/** One friend in the answer of /Api/FriendsApi/getUserFriendList. */
public class ContactFriendBean {
    private String user_emchat_name;
    private String nickname;
    private String alias;
    private String user_logo_thumb;
    /** The friend's own nickname (whatever remark the user gave). */
    public String real_nickname;

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.user_emchat_name = user_emchat_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The remark the user gave this friend, "" when none. */
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }
}
