package com.sytatro.quanliao.ui.main.contact.bean;

/** A group's QR code in the answer of /Api/Group/getQrCode: the picture's path on the server, the logo and name. */
public class GroupQrCodeBean {
    private String group_qr_code;
    private String group_logo;
    private String group_name;

    public String getGroup_qr_code() {
        return group_qr_code;
    }

    public void setGroup_qr_code(String group_qr_code) {
        this.group_qr_code = group_qr_code;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
