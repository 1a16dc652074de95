/*
 * Links a presenter that sends an SMS code and sets a payment password to a view notified of each
 * success.
 */
package com.sytatro.quanliao.ui.main.mine.pay.contract;

import com.sytatro.quanliao.base.BaseView;

public class SetPaypwdContract {

    public interface Presenter {
        void getMessageCode(String mobile, int tpype);
        void changePayPwd(String pwd);
    }

    public interface View extends BaseView {
        void getCodeSucess();
        void setSuccess();
    }
}
