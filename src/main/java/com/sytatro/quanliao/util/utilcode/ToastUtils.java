/*
 * Both public calls go through show, differing only in the toast's duration.
 */
package com.sytatro.quanliao.util.utilcode;

import android.text.TextUtils;
import android.widget.Toast;

import com.sytatro.quanliao.MyApplication;

/** Toasts from anywhere, on the application context. */
public class ToastUtils {

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        // Null or empty text shows no toast rather than a blank one.
        if (TextUtils.isEmpty(text)) return;
        Toast.makeText(MyApplication.getInstance(), text, duration).show();
    }
}
