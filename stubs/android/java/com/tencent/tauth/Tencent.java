// Stand-in for the QQ sign-in SDK (not on Maven Central): there is no QQ client on this device, so every sign-in
// request answers onError ("not signed in") on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** The error code of a sign-in that could not happen. */
    public static final int ERROR_NOT_SIGNED_IN = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_NOT_SIGNED_IN, "not signed in", "no QQ client for app " + appId));
            }
        });
    }
}
