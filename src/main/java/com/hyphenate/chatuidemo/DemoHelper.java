package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytatro.quanliao.MyApplication;

/**
 * The app's chat helper: the chat user name of this device and the current user's chat profile, kept in the app's
 * SharedPreferences.
 */
public class DemoHelper {
    private static final String PREFS = "demo_helper";
    private static final String KEY_CURRENT_USER = "current_username";
    private static DemoHelper instance;

    private UserProfileManager userProfileManager;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setCurrentUserName(String username) {
        prefs().edit().putString(KEY_CURRENT_USER, username).commit();
    }

    public String getCurrentUserName() {
        return prefs().getString(KEY_CURRENT_USER, null);
    }

    public synchronized UserProfileManager getUserProfileManager() {
        if (userProfileManager == null) {
            userProfileManager = new UserProfileManager();
        }
        return userProfileManager;
    }
}
