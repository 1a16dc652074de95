package com.sytatro.quanliao.util;

import android.content.res.Resources;

/** Sizes of the device's screen. */
public class ScreenUtil {

    /** The screen's width in pixels. */
    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
