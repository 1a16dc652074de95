package com.sytatro.quanliao.ui.main.mine.pay.bean;

/** UserApi/myWallet: the user's balance, as the server writes it. */
public class WalletInfoBean {
    public String user_balance;
}
