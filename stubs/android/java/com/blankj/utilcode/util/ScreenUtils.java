// Stand-in for AndroidUtilCode's ScreenUtils (the support-library builds are not on Maven Central): the screen's width.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
