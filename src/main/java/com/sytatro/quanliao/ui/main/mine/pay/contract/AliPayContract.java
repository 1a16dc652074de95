/*
 * Pairs an Alipay-binding presenter that fetches, binds or unbinds account info with a view that
 * receives each outcome.
 */
package com.sytatro.quanliao.ui.main.mine.pay.contract;

import com.sytatro.quanliao.base.BaseView;

public class AliPayContract {

    public interface Presenter {
        void getAuthInfo();
        void unBindInfo();
        /**
         * Success of the binding is reported through bindSuccess.
         */
        void bindAlipay(String code);
    }

    public interface View extends BaseView {
        void getInfoSuccess(String mobile);
        void unbindSuccess();
        void bindSuccess();
    }
}
