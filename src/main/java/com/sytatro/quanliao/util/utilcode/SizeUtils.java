package com.sytatro.quanliao.util.utilcode;

import android.content.res.Resources;

/** Converts sizes between dp and pixels with the screen's density. */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
