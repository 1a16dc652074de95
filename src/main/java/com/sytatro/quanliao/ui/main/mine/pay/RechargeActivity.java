package com.sytatro.quanliao.ui.main.mine.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytatro.quanliao.MyApplication;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.AccountUtils;

/** 充值: the recharge page of the pay site for this user, as the app's older wallet screen (MoneyActivity) opens it. */
public class RechargeActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("充值");
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(MyApplication.toServer("https://pay.example/Quansdkpay/index.php?user_id=" + AccountUtils.getUserId()));
    }
}
