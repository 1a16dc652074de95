package com.sytatro.quanliao.util;

import android.os.SystemClock;

/** Tells a second tap that follows the last one within half a second. */
public class FastClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClick = -MIN_INTERVAL;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < MIN_INTERVAL;
        lastClick = now;
        return fast;
    }
}
