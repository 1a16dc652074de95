package com.hyphenate.easeui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;

import java.nio.charset.Charset;

/**
 * Small helpers the chat screens share.
 */
public class EaseCommonUtils {

    /** Whether the device has a connected network. */
    public static boolean isNetWorkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The conversation type of a chat screen's chatType: 1 a single chat, 2 a group, otherwise a chat room. */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 1) return EMConversation.EMConversationType.Chat;
        if (chatType == 2) return EMConversation.EMConversationType.GroupChat;
        return EMConversation.EMConversationType.ChatRoom;
    }

    /** The name a contact is shown by: the remark this user gave, else the nickname, else the chat user name. */
    public static String getDisplayName(EaseUser user) {
        if (!TextUtils.isEmpty(user.getRemarkName())) return user.getRemarkName();
        if (!TextUtils.isEmpty(user.getNickname())) return user.getNickname();
        return user.getUsername();
    }

    /**
     * Sets the contact's index letter from the first character of its shown name: A-Z for a Latin letter, the pinyin
     * initial for a common (GB2312 level 1) Chinese character, otherwise "#".
     */
    public static void setUserInitialLetter(EaseUser user) {
        user.setInitialLetter(initialLetter(getDisplayName(user)));
    }

    /** The first character of each pinyin initial's run in GB2312 order, and the initials. */
    private static final String PINYIN_FIRST = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** The code after the last GB2312 level-1 character (座). */
    private static final int GB2312_LEVEL1_END = 0xD7FA;

    static String initialLetter(String name) {
        if (TextUtils.isEmpty(name)) return "#";
        char c = name.trim().isEmpty() ? ' ' : name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) return String.valueOf(Character.toUpperCase(c));
        int code = gbCode(c);
        if (code < gbCode(PINYIN_FIRST.charAt(0)) || code >= GB2312_LEVEL1_END) return "#";
        for (int i = PINYIN_FIRST.length() - 1; i >= 0; i--) {
            if (code >= gbCode(PINYIN_FIRST.charAt(i))) return String.valueOf(PINYIN_LETTERS.charAt(i));
        }
        return "#";
    }

    private static int gbCode(char c) {
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GBK"));
        if (b.length < 2) return -1;
        return ((b[0] & 0xff) << 8) | (b[1] & 0xff);
    }
}
