/*
 * Loads the recharge amounts into a three-column grid and lets the user pick one. The recharge
 * button then asks the presenter for an Alipay or WeChat Pay order, depending on the radio button.
 * The presenter answers through alipaySucreed or WechatpaySucceed. The Alipay order is paid on a
 * worker thread and its result returns through mHandler on the main thread. The WeChat order is
 * handed to the WeChat app, and this screen receives nothing further. chosen is the only selection
 * state, and cells are matched against it by identity when drawn.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.bean.WXBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RechargeBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.RechargeContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.RechargePresenter;
import com.hyphenate.easeui.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充值: the amounts the server offers (Goods/get_money_good); the chosen one is paid by Alipay (the server's order
 * string handed to the Alipay SDK) or by WeChat Pay (the server's order handed to the WeChat app). The balance grows
 * only when the server hears of the payment, so the screen just tells how paying ended.
 */
public class RechargeActivity extends BaseActivity implements RechargeContract.View {
    /**
     * The what value that tags the Alipay result message, so handleMessage can tell it apart from
     * other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    private RechargeContract.Presenter presenter;
    private final List<RechargeBean.MoneyBean> moneyList = new ArrayList<>();
    private BaseQuickAdapter<RechargeBean.MoneyBean, BaseViewHolder> adapter;
    /**
     * Null until the user taps a cell, and the button refuses to pay while it is null.
     */
    private RechargeBean.MoneyBean chosen;

    /**
     * Created with the activity on the main thread, so messages sent from the pay thread are
     * handled on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                // resultStatus 9000 is a payment Alipay took; anything else leaves the order unpaid.
                if (TextUtils.equals(result.get("resultStatus"), "9000")) {
                    ToastUtil.showToast("支付成功");
                    finish();
                } else {
                    ToastUtil.showToast("支付失败");
                }
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("充值");
        presenter = new RechargePresenter(this, this);
        RecyclerView rvMoney = findViewById(R.id.rv_money);
        rvMoney.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BaseQuickAdapter<RechargeBean.MoneyBean, BaseViewHolder>(R.layout.item_recharge_money, moneyList) {
            @Override
            protected void convert(BaseViewHolder helper, RechargeBean.MoneyBean item) {
                // money is shown as the server sends it with 元 appended, for example "50.00"
                // becomes "50.00元".
                helper.setText(R.id.tv_money, item.money + "元");
                // The comparison is by identity, so after refreshData replaces the objects, an
                // earlier choice matches no cell.
                helper.getView(R.id.tv_money).setSelected(item == chosen);
            }
        };
        adapter.bindToRecyclerView(rvMoney);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                chosen = moneyList.get(position);
                // Redraws every cell so the old choice is deselected and the new one selected.
                adapter.notifyDataSetChanged();
            }
        });
        rvMoney.setAdapter(adapter);
        findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosen == null) {
                    ToastUtil.showToast("请选择充值金额");
                    return;
                }
                // Alipay is used when its radio button is checked; any other state goes to WeChat
                // Pay.
                if (((RadioButton) findViewById(R.id.rb_alipay)).isChecked()) {
                    presenter.alipay(chosen.money);
                } else {
                    presenter.Wechatpay(chosen.money);
                }
            }
        });
        // Fetches the amounts, and refreshData fills the grid with them.
        presenter.getMineData();
    }

    @Override
    public void refreshData(RechargeBean bean) {
        moneyList.clear();
        // A null answer or a null list leaves the grid empty instead of failing.
        if (bean != null && bean.list != null) {
            moneyList.addAll(bean.list);
        }
        adapter.setNewData(moneyList);
    }

    /** The server's Alipay order: paid through the SDK off the main thread, its answer back on mHandler. */
    @Override
    public void alipaySucreed(final String orderInfo) {
        // payV2 blocks until the user finishes in Alipay, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map to mHandler, which reads resultStatus on the main thread.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /** The server's WeChat order, handed to the WeChat app to pay. */
    @Override
    public void WechatpaySucceed(WXBean data) {
        // The app id comes from the server's order and registers this app with WeChat before the
        // request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, data.appid);
        api.registerApp(data.appid);
        // If WeChat is not installed, nothing is sent and the user is told.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("您还未安装微信客户端");
            return;
        }
        PayReq req = new PayReq();
        req.appId = data.appid;
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.packageValue = data.packageValue;
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.sign = data.sign;
        // This activity has no callback for the payment's outcome.
        api.sendReq(req);
    }

    /**
     * Failures and empty answers change nothing on screen; the grid keeps what it had.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {
    }
}
