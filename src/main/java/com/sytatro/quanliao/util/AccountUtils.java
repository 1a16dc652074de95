/*
 * Keeps the logged-in user as one JSON string under a single MMKV key and parses it again on every
 * read; the token and id getters give an empty string when no user is stored.
 */
package com.sytatro.quanliao.util;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.tencent.mmkv.MMKV;

/** The logged-in user, kept as JSON in the default MMKV store; none stored means logged out. */
public class AccountUtils {
    /**
     * The only key holding the user; saveUserCache overwrites it.
     */
    private static final String KEY_USER = "login_user";

    public static void saveUserCache(LoginBean user) {
        MMKV.defaultMMKV().encode(KEY_USER, JSON.toJSONString(user));
    }

    public static LoginBean getUser() {
        String json = MMKV.defaultMMKV().decodeString(KEY_USER);
        // decodeString gives null for a missing key, which is read as logged out.
        return json == null ? null : JSON.parseObject(json, LoginBean.class);
    }

    public static String getUserToken() {
        LoginBean user = getUser();
        return user == null ? "" : user.getToken();
    }

    public static String getUserId() {
        LoginBean user = getUser();
        return user == null ? "" : user.getUser_id();
    }
}
