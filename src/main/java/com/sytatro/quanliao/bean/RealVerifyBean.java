package com.sytatro.quanliao.bean;

/** RealNameAuthentication/select_has_auth: the name, phone and ID card number a verified user gave. */
public class RealVerifyBean {
    public String name;
    public String mobile;
    public String idcard;
}
