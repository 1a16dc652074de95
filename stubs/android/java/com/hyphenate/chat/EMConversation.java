// Stand-in for the chat SDK, talking to the server stand-in's chat part: the messages with one user (keyed by that
// user's name) or in one group (keyed by the group id) on this device, with their unread state and the extension
// field the app keeps on it. Read marks and the extension field are kept on the device, per user.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final EMChatManager manager;
    private final String id;
    private final EMConversationType type;
    /** Oldest first. */
    final List<EMMessage> messages = new ArrayList<EMMessage>();
    private String extField;

    EMConversation(EMChatManager manager, String id, EMConversationType type) {
        this.manager = manager;
        this.id = id;
        this.type = type;
        this.extField = manager.store().getString("ext_" + id, "");
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    /** A group chat or a chat room. */
    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String ext) {
        extField = ext;
        manager.store().edit().putString("ext_" + id, ext).commit();
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The messages on this device, oldest first (a copy). */
    public List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) {
            if (m.unread) n++;
        }
        return n;
    }

    public void markAllMessagesAsRead() {
        long mark = 0; // the last message may be one this device is still sending (seq 0)
        for (EMMessage m : messages) {
            m.unread = false;
            mark = Math.max(mark, m.seq);
        }
        if (mark > 0) manager.store().edit().putLong("read_" + id, mark).commit();
    }

    /** Adds a synced message, unread when it came from another user after this conversation's read mark. */
    void add(EMMessage m) {
        for (EMMessage held : messages) {
            if (held.seq == m.seq) return; // sent from this device: already here
        }
        m.unread = m.direct() == EMMessage.Direct.RECEIVE && m.seq > manager.store().getLong("read_" + id, 0);
        messages.add(m);
    }
}
