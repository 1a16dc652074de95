package com.sytatro.quanliao.ui.main.redpacket.bean;

import java.io.Serializable;

/** A group member allowed to take a red packet, as PickRecieveUserActivity hands them back: id, name and avatar. */
public class CanRecieveUserInfo implements Serializable {
    private String userId;
    private String nickname;
    private String avatar;

    public CanRecieveUserInfo(String userId, String nickname, String avatar) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
