/*
 * Ties the wallet presenter to its view. Wallet info, a paged balance history and a red-packet
 * claim list each have a request method and a matching display callback.
 */
package com.sytatro.quanliao.ui.main.mine.pay.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;

public class WalletContract {

    public interface Presenter {
        void getWalletInfo();
        /**
         * Page is an int, while the time range and type filters are passed as strings.
         */
        void getBlanceList(int page, String start_time, String end_time, String type);
        void getRedRecordList(String gift_id, String event, int page);
    }

    public interface View extends BaseView {
        void showWalletInfo(WalletInfoBean walletInfo);
        void showBalanceList(BalanceBean bean);
        void showReadInfo(RedBean bean);
    }
}
