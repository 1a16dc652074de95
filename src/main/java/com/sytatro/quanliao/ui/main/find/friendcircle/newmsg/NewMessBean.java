/*
 * Carries one notice as nine String fields, each with a plain getter and setter and no logic of
 * its own. Every value, type and create_time included, is held as a String, so comparing the type
 * or reading the time is left to the code that uses the bean.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.newmsg;

/** One notice of Community/noticeList: a like ("1") or a comment ("2") of another user on one of my moments. */
public class NewMessBean {
    private String type;
    /**
     * user_id, nickname and user_logo describe the other user who liked or commented, not the
     * owner of the moment.
     */
    private String user_id;
    private String nickname;
    private String user_logo;
    private String comment_content;
    /**
     * community_id, community_content and community_img describe my moment that the notice is
     * about.
     */
    private String community_id;
    private String community_content;
    private String community_img;
    /**
     * Kept as text; nothing here parses or formats it.
     */
    private String create_time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getCommunity_content() {
        return community_content;
    }

    public void setCommunity_content(String community_content) {
        this.community_content = community_content;
    }

    public String getCommunity_img() {
        return community_img;
    }

    public void setCommunity_img(String community_img) {
        this.community_img = community_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
