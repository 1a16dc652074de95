package com.sytatro.quanliao.util.utilcode;

import android.content.Intent;

import com.sytatro.quanliao.MyApplication;

/** Starts screens from places that hold no activity (views, adapters): through the application, in a new task. */
public class ActivityUtils {

    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }
}
