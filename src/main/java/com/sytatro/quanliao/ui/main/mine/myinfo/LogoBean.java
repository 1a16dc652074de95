package com.sytatro.quanliao.ui.main.mine.myinfo;

/** UserApi/editUserInfo after a new avatar: the avatar, its thumbnail and the QR code made with it. */
public class LogoBean {
    public String user_logo;
    public String user_logo_thumb;
    public String qr_code;

    public String getUser_logo() {
        return user_logo;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public String getQr_code() {
        return qr_code;
    }
}
