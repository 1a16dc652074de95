package com.hyphenate.chatuidemo.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The invitations (friend requests, group invitations) received on this device, by the user or group they came from.
 */
public class InviteMessgeDao {
    private static final String PREFS = "invite_messages";

    private final SharedPreferences prefs;

    public InviteMessgeDao(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Deletes the invitations that came from this user or group. */
    public void deleteMessage(String from) {
        prefs.edit().remove(from).commit();
    }
}
