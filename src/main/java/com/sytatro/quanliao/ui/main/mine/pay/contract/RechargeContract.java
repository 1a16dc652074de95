/*
 * Couples a recharge presenter, which loads user data and starts Alipay or WeChat payment for a
 * loadId, with a view that receives the data and each payment result.
 */
package com.sytatro.quanliao.ui.main.mine.pay.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.bean.WXBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RechargeBean;

public class RechargeContract {

    public interface Presenter {
        void getMineData();
        void alipay(String loadId);
        void Wechatpay(String loadId);
    }

    public interface View extends BaseView {
        void refreshData(RechargeBean bean);
        /**
         * The Alipay result arrives as a plain string, while WeChat's arrives as a WXBean.
         */
        void alipaySucreed(String data);
        void WechatpaySucceed(WXBean data);
    }
}
