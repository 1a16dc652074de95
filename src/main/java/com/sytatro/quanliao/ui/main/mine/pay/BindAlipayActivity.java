/*
 * Shows whether an Alipay account is bound, using the name passed in the "alipay_user_name" extra,
 * and offers either a bind or an unbind button. Binding asks AlipayPresenter for auth info. On
 * success a worker thread posts an SDK_AUTH_FLAG message to mHandler, whose handler checks the
 * auth result and, on a 9000/200 status, passes the auth code to presenter.bindAlipay. Unbinding
 * needs confirmation in a dialog. Either success closes the screen.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.pay.bean.AuthResult;
import com.sytatro.quanliao.ui.main.mine.pay.contract.AliPayContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.AlipayPresenter;
import com.hyphenate.easeui.utils.ToastUtil;
import com.mylhyl.circledialog.CircleDialog;

import java.util.Map;

public class BindAlipayActivity extends BaseActivity implements AliPayContract.View {

    @BindView(R.id.tv_bind_msg)
    TextView tvBindMsg;
    @BindView(R.id.btn_bind_alipay)
    TextView btnBindAlipay;
    @BindView(R.id.btn_unbind_alipay)
    TextView btnUnbindAlipay;
    /**
     * The message "what" that handleMessage reacts to; any other value is ignored.
     */
    private static final int SDK_AUTH_FLAG = 1;
    private AliPayContract.Presenter presenter;
    private String bindUsername;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Only this branch calls the presenter; every other status shows a toast
                        // and the screen stays open.
                        presenter.bindAlipay(authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showToast("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bind_alipay);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("绑定支付宝");
        presenter = new AlipayPresenter(this, this);
        // A null or empty extra counts as not bound, and only the bind button is made visible;
        // otherwise the bound name is shown and only the unbind button is made visible.
        bindUsername = getIntent().getStringExtra("alipay_user_name");
        if (TextUtils.isEmpty(bindUsername)) {
            btnBindAlipay.setVisibility(View.VISIBLE);
        } else {
            tvBindMsg.setText(bindUsername);
            btnUnbindAlipay.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.btn_bind_alipay, R.id.btn_unbind_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_alipay:
                // The reply comes back in getInfoSuccess.
                presenter.getAuthInfo();
                break;
            case R.id.btn_unbind_alipay:
                // The dialog can't be dismissed by touching outside or pressing back; only the
                // positive button calls unBindInfo.
                new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定要解除绑定吗?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.unBindInfo();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void getInfoSuccess(String unused) {
        // The message is sent from a new thread and handled on the handler's thread, so the
        // presenter call in handleMessage doesn't run on authThread.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    public void unbindSuccess() {
        // Closing after unbind or bind leaves it to the caller to show the new state.
        finish();
    }

    @Override
    public void bindSuccess() {
        finish();
    }

    @Override
    public void onEmpty() {

    }
}
