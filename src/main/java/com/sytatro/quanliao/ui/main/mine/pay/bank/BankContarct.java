/*
 * Pairs the bank-list screen contract: the presenter loads the accounts and the view receives the
 * loaded list.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bank;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;

import java.util.List;

public class BankContarct {
    public interface View extends BaseView {
        void getListSuccess(List<BankBean> accountBeanList);
    }

    public interface Presenter extends BasePresenter<View> {
        void getAccountList();
    }
}
