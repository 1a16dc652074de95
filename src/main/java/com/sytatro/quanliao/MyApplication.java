package com.sytatro.quanliao;

import android.app.Application;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyApplication extends Application {
    /** The one setting of the app's server: a base URL such as http://127.0.0.1:8080 (system property). */
    public static final String SERVER_SETTING = "quanliao.server";
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        EMClient.getInstance().init(this, new EMOptions());
        ToastUtil.register(this);
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                return chain.proceed(toServer(chain.request()));
            }
        }).build());
    }

    /** Sends a request to the configured server, keeping its path and query; without the setting it goes as written. */
    static Request toServer(Request request) {
        return request.newBuilder().url(toServer(request.url())).build();
    }

    static HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) return url;
        HttpUrl base = HttpUrl.get(server);
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /** The same for an address the app shows in a web page. */
    public static String toServer(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : toServer(parsed).toString();
    }
}
