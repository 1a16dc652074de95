package com.sytatro.quanliao.util;

import android.content.Context;

/** Values kept in the app's default SharedPreferences file. */
public class PreferencesUtils {
    private static final String FILE = "preferences";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
