package com.sytatro.quanliao.ui.main.mine.pay.bean;

/**
 * UserApi/accoount_withdraw: the balance that can be withdrawn (money), the fee in percent, and the bank card a
 * withdrawal goes to by default (id, bank_name, account, logo; bank_name null when none is bound).
 */
public class WithdrawalBean {
    public String money;
    public String id;
    public String bank_name;
    public String account;
    public String logo;
    public String fee;

    public String getId() {
        return id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getAccount() {
        return account;
    }

    public String getLogo() {
        return logo;
    }

    public String getFee() {
        return fee;
    }
}
