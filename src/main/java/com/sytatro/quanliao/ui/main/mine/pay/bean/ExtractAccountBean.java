package com.sytatro.quanliao.ui.main.mine.pay.bean;

import java.io.Serializable;

/**
 * UserApi/getUserAccoount: one account bound for withdrawal: account_type "1" Alipay, "2" bank card; the card's
 * bank and its logo path. checked marks the account picked on the withdrawal screen. Passed in Intents ("bank").
 */
public class ExtractAccountBean implements Serializable {
    private String id;
    private String account_type;
    private String account;
    private String name;
    private String bank_name;
    private String logo;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
