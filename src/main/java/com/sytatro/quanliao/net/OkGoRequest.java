package com.sytatro.quanliao.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;

/** A form POST tagged with the calling screen, so that OkGo.cancelTag(screen) stops it. */
public class OkGoRequest {

    public static <T> void post(String url, Object tag, HttpParams params, Callback<T> callback) {
        OkGo.<T>post(url).tag(tag).params(params).execute(callback);
    }
}
