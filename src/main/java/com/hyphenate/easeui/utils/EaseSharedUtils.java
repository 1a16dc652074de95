package com.hyphenate.easeui.utils;

import android.content.Context;

/** Per-user chat settings kept on the device: whether a conversation's new messages ring. */
public class EaseSharedUtils {
    private static final String FILE = "ease_shared";

    /** Whether new messages of the conversation (a user or a group id) ring for the user. */
    public static void setEnableMsgRing(Context context, String user, String conversationId, boolean enable) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putBoolean("msg_ring_" + user + "_" + conversationId, enable).apply();
    }
}
