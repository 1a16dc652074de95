/*
 * Static toast helper. register must run first, and it keeps the application context for all later
 * toasts. The string overload reuses a single Toast, so quick messages replace one another.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Context mContext;

    private static Toast mToast;

    public static void register(Context context) {
        ToastUtil.mContext = context.getApplicationContext();
    }

    public static void showToast(int resId) {
        // Unlike the string overload, this one creates a new toast on each call.
        Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        if (null == mToast) {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

}
