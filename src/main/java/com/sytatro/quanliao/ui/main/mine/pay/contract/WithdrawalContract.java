/*
 * Connects a withdrawal presenter to its view. The presenter loads payout accounts and user data,
 * queries withdrawal details, and submits a cash-out with account id and bill password. The view
 * receives the accounts, the withdrawal info and a success signal.
 */
package com.sytatro.quanliao.ui.main.mine.pay.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WithdrawalBean;

import java.util.List;

public class WithdrawalContract {

    public interface Presenter {
        void getAccountList(int type);
        void getMineData();
        void account_withdraw();
        void bill_cash(String cash, String account_id, String bill_password);
    }

    public interface View extends BaseView {
        void onAccountWithdraw(WithdrawalBean bean);
        /**
         * Takes the same list type as getListSuccess.
         */
        void refreshData(List<ExtractAccountBean> bean);
        void getListSuccess(List<ExtractAccountBean> list);
        void succeed();
    }
}
