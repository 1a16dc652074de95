/*
 * Defines the withdrawal-account presenter, tied to its view through BasePresenter. It deletes,
 * lists and adds payout accounts, sends SMS codes and submits withdrawals. Each request reports
 * back through the matching view callback.
 */
package com.sytatro.quanliao.ui.main.mine.pay.contract;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;

import java.util.List;

public class ExtractContarct {

    public interface Presenter extends BasePresenter<View> {
        void deleteAccount(String user_bill_detail_id);
        void getAccountList(int type);
        /**
         * Amount, account id, password and code all pass as strings. Type is a string here but an
         * int in getAccountList and addAccount.
         */
        void extractMoney(String money, String account_id, String bill_password, String msg_code, String type);
        void addAccount(int type, String account, String account_name, String phone, String msg_code);
        void getMessageCode(String mobile, int event);
    }

    public interface View extends BaseView {
        void deleteSuccess();
        void getListSuccess(List<ExtractAccountBean> list);
        void extractSuccess();
        void addSuccess();
        void getCodeSucess();
    }
}
