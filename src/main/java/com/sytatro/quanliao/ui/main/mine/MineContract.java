/*
 * Defines the profile tab's presenter and view roles: each of the presenter's three fetch calls
 * answers through one matching view callback, and the view also inherits BaseView.
 */
package com.sytatro.quanliao.ui.main.mine;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.mine.collect.CollectBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;

public class MineContract {
    interface Presenter {
        void getMineData();

        void getWalletInfo();

        void getCollectInfo();
    }

    interface View extends BaseView {
        void refreshData(MineBean mineBean);

        void showWalletInfo(WalletInfoBean walletInfoBean);

        void showCollectInfo(CollectBean collectBean);
    }
}
