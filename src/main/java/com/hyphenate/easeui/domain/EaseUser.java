package com.hyphenate.easeui.domain;

import com.hyphenate.easeui.utils.EaseCommonUtils;

/**
 * A contact as the chat screens show it: the chat user name, nickname, the remark this user gave, avatar and the
 * index letter the contact list groups by (from the shown name unless set), and whether it is picked in a list.
 */
public class EaseUser {
    private final String username;
    private String name;
    private String nickname;
    private String remarkName;
    private String avatar;
    private String initialLetter;
    /** The contact's own nickname, whatever remark this user gave (the server's real_nickname). */
    public String real_nickname;
    private boolean ischecked;
    /** The contact's id on the app's server. */
    private String user_id;

    public EaseUser(String username) {
        this.username = username;
    }

    /** The chat user name the contact was made with. */
    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** The index letter; worked out from the shown name when none was set. */
    public String getInitialLetter() {
        if (initialLetter == null) EaseCommonUtils.setUserInitialLetter(this);
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
