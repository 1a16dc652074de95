/*
 * Carries one friend request as seven strings behind plain getters and setters that neither check
 * nor convert. status stays text, so callers compare it with "0", "1" or "2" as strings, and any
 * field that was never set reads as null.
 */
package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * One incoming friend request (/Api/FriendsApi/getNewFriendList): who asked (user_id, user_emchat_name, nickname,
 * user_logo_thumb), the greeting (msg) and its status ("0" waiting, "1" added, "2" declined); id names it to
 * /Api/FriendsApi/doHandleApply.
 */
public class NewfriendBean {
    /**
     * The request's own id, kept apart from user_id, which names the person who sent it.
     */
    private String id;
    private String user_id;
    private String user_emchat_name;
    private String nickname;
    private String user_logo_thumb;
    private String msg;
    private String status;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
