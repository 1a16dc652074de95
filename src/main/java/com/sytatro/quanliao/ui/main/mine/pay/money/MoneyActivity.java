/*
 * Shows the user's wallet balance and opens the recharge or withdrawal screens. Each onResume asks
 * the presenter for wallet info, which returns through showWalletInfo and is cached in
 * walletInfoBean. The recharge button opens a web page keyed by the user id. The withdraw button
 * passes the cached balance and description on, so it does nothing until a response has arrived.
 * onResume dereferences the presenter built in processLogic, so processLogic must run before the
 * first resume.
 */
package com.sytatro.quanliao.ui.main.mine.pay.money;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.pay.WithdrawalActivity;
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.WalletContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.WalletPresenter;
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.sytatro.quanliao.util.AccountUtils;

public class MoneyActivity extends BaseActivity implements WalletContract.View {

    @BindView(R.id.tv_money)
    TextView tvMoneyView;

    /**
     * Each click case builds a fresh Intent here before starting it.
     */
    private Intent intent;

    private WalletContract.Presenter presenter;
    /**
     * Latest wallet info. It is null until showWalletInfo receives a bean, and a null response
     * sets it back to null.
     */
    private WalletInfoBean walletInfoBean;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_money);
        // Binding must follow setContentView, because the required views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        presenter = new WalletPresenter(this, this);
    }

    @OnClick({R.id.tv_chongzhi, R.id.tv_tixian, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.tv_chongzhi:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "充值");
                // The page address carries the current user id as a query parameter, so the page
                // opens for this user.
                intent.putExtra("url", "https://pay.example/Quansdkpay/index.php?user_id="+ AccountUtils.getUserId());
                startActivity(intent);
                break;
            case R.id.tv_tixian:
                // wallet info not loaded yet
                if (walletInfoBean == null) {
                    break;
                }
                intent = new Intent(this, WithdrawalActivity.class);
                // The balance and description reach WithdrawalActivity as the extras "money" and
                // "describe".
                intent.putExtra("money", walletInfoBean.getUser_balance());
                intent.putExtra("describe", walletInfoBean.getDescribe());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requesting on every resume means returning from the recharge or withdrawal screen
        // fetches a fresh balance.
        presenter.getWalletInfo();
    }

    @Override
    public void showWalletInfo(WalletInfoBean walletInfoBean) {
        this.walletInfoBean = walletInfoBean;

        // A null response leaves the previously shown balance text in place.
        if (this.walletInfoBean != null) {
            tvMoneyView.setText("¥ " + this.walletInfoBean.getUser_balance());
        }
    }

    @Override
    public void showBalanceList(BalanceBean bean) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }
    @Override
    public void showReadInfo(RedBean bean) {

    }
}
