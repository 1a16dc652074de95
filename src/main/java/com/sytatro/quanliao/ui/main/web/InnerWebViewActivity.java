package com.sytatro.quanliao.ui.main.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytatro.quanliao.MyApplication;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;

/** A web page inside the app, without a title: extra "url". */
public class InnerWebViewActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void processLogic() {
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(MyApplication.toServer(getIntent().getStringExtra("url")));
    }
}
