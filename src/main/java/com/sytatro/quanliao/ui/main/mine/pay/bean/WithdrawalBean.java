package com.sytatro.quanliao.ui.main.mine.pay.bean;

/** UserApi/accoount_withdraw: the balance that can be withdrawn. */
public class WithdrawalBean {
    public String money;
}
