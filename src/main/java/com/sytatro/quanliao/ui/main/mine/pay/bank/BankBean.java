package com.sytatro.quanliao.ui.main.mine.pay.bank;

import java.io.Serializable;

/** UserApi/bank_list: a bank a card can be bound from; BankActivity hands the picked one back as "bank". */
public class BankBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
