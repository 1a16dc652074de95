// Stand-in for the chat SDK, talking to the server stand-in's chat part: the push settings of the current user.
package com.hyphenate.chat;

public class EMPushManager {
    private static final String KEY_NICKNAME = "push_nickname";
    private final EMClient client;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    /** The name pushed notifications show for the current user; false without a user or a name. */
    public boolean updatePushNickname(String nickname) {
        if (client.getCurrentUser() == null || nickname == null || nickname.isEmpty()) return false;
        return client.prefs().edit().putString(KEY_NICKNAME, nickname).commit();
    }
}
