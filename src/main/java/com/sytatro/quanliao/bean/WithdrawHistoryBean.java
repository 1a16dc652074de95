package com.sytatro.quanliao.bean;

/** Ext/get_history_accounts: an Alipay account withdrawn to before, and its holder's name. */
public class WithdrawHistoryBean {
    public String payee;
    public String true_name;
}
