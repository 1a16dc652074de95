package com.sytatro.quanliao.ui.main.mine.pay.bean;

/** UserApi/myWallet: the user's balance, as the server writes it, and the server's note on withdrawing it. */
public class WalletInfoBean {
    public String user_balance;
    public String describe;

    public String getUser_balance() {
        return user_balance;
    }

    public String getDescribe() {
        return describe;
    }
}
