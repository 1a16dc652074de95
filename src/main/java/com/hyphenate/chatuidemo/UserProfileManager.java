package com.hyphenate.chatuidemo;

/**
 * The current user's nickname and avatar as the chat screens show them, kept with DemoHelper's preferences.
 */
public class UserProfileManager {
    private static final String KEY_NICKNAME = "current_user_nickname";
    private static final String KEY_AVATAR = "current_user_avatar";

    UserProfileManager() {
    }

    public void updateCurrentUserNickName(String nickname) {
        DemoHelper.prefs().edit().putString(KEY_NICKNAME, nickname).commit();
    }

    public void setCurrentUserAvatar(String avatar) {
        DemoHelper.prefs().edit().putString(KEY_AVATAR, avatar).commit();
    }
}
