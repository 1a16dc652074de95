package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * One member of a group in the answer of /Api/Group/getGroupMemberList: type is "2" for the owner, "1" for an admin
 * and "0" for the others; isChecked marks the member picked in a list.
 */
public class GroupMemberBean {
    private String user_emchat_name;
    private String nickname;
    private String user_logo_thumb;
    private String type;
    private boolean isChecked;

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

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
