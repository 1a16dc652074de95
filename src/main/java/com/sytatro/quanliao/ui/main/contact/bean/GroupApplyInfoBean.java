package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * One request to join a group the user runs (/Api/Group/groupMemberList): who asked (nickname, user_logo_thumb), which
 * group (group_name), and its status ("0" waiting, "1" let in, "2" refused); id names it to /Api/Group/auditMember.
 */
public class GroupApplyInfoBean {
    private String id;
    private String group_name;
    private String nickname;
    private String user_logo_thumb;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
