package com.sytatro.quanliao.bean;

/** TransferAccounts/get_current_rate: the withdrawal fee rate and a note about it. */
public class RateBean {
    public String rate;
    public String msg;
}
