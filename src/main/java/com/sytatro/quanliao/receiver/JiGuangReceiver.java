/*
 * Broadcast receiver that reads the JPush extra payload string from an incoming intent's extras
 * bundle.
 */
package com.sytatro.quanliao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JiGuangReceiver extends BroadcastReceiver {
    private static final String TAG = "open_notice";


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Bundle.getString returns null when this key is absent from the extras.
        String extra = bundle.getString("cn.jpush.android.EXTRA");
    }

}
