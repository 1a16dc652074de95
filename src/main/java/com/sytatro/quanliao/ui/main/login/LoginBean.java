/*
 * Holds the logged-in user's data as plain fields: identity and token, the chat account, profile
 * texts and sharing texts. Every field but is_authentication is a private String with a plain
 * getter and setter; is_authentication is a public int without accessors, read and written
 * directly. Serializable lets the whole object travel in an Intent or Bundle extra or be written
 * to a stream.
 */
package com.sytatro.quanliao.ui.main.login;

import java.io.Serializable;

/** The logged-in user as the server returns it from login and register. */
public class LoginBean implements Serializable {
    /**
     * An int rather than a String like the rest, so it is 0 until something sets it.
     */
    public int is_authentication;
    private String user_id;
    /**
     * Held beside the profile fields; nothing in this class sets, clears or checks it.
     */
    private String token;
    private String nickname;
    private String mobile;
    private String user_logo;
    private String user_logo_thumb;
    /**
     * user_emchat_name and user_emchat_password are a separate chat account kept next to the app's
     * own user_id; each group member in GrpupPeopleBean.DataBean carries the same chat-name field.
     */
    private String user_emchat_name;
    private String user_emchat_password;
    private String pay_pwd;
    private String gender;
    /**
     * A field of this name is what SearchUserActivity shows after 圈聊号 for a user it found.
     */
    private String user_name;
    private String user_signature;
    private String user_address;
    private String qr_code;
    /**
     * share_url, share_title and share_content are three independent Strings; any of them may be
     * null while the others are set.
     */
    private String share_url;
    private String share_title;
    private String share_content;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.user_emchat_name = user_emchat_name;
    }

    public String getUser_emchat_password() {
        return user_emchat_password;
    }

    public void setUser_emchat_password(String user_emchat_password) {
        this.user_emchat_password = user_emchat_password;
    }

    public String getPay_pwd() {
        return pay_pwd;
    }

    public void setPay_pwd(String pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_signature() {
        return user_signature;
    }

    public void setUser_signature(String user_signature) {
        this.user_signature = user_signature;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }
}
