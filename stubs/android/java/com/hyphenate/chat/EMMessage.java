// Stand-in for the chat SDK, talking to the server stand-in's chat part: one chat message as this device holds it
// (from the server's /chat/sync), with its body and extension attributes.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

public class EMMessage {
    /** Body types this device shows; others are added with the screens that send them. */
    public enum Type {
        TXT, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    /** Where a message this device sends stands: made, on its way, taken by the server, refused or lost. */
    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    /** The server's order of messages; 0 while a message this device sends has no answer yet. */
    long seq;
    private final String from;
    private String to;
    private ChatType chatType;
    private final Type type;
    private EMMessageBody body;
    final JSONObject ext;
    long msgTime;
    private final Direct direct;
    boolean unread;
    Status status = Status.SUCCESS;
    EMCallBack statusCallback;

    private EMMessage(long seq, String from, String to, ChatType chatType, Type type, EMMessageBody body,
                      JSONObject ext, long msgTime, Direct direct) {
        this.seq = seq;
        this.from = from;
        this.to = to;
        this.chatType = chatType;
        this.type = type;
        this.body = body;
        this.ext = ext;
        this.msgTime = msgTime;
        this.direct = direct;
    }

    /** A message of the server's sync answer as the user `me` sees it; null for a body type this device lacks. */
    static EMMessage fromServer(JSONObject m, String me) {
        boolean cmd = "cmd".equals(m.optString("type"));
        if (!cmd && !"txt".equals(m.optString("type"))) return null;
        JSONObject ext = new JSONObject();
        try {
            ext = new JSONObject(m.optString("ext", "{}"));
        } catch (org.json.JSONException ignored) {
            // not an object: the message has no attributes
        }
        String from = m.optString("from");
        ChatType chatType = "group".equals(m.optString("chat_type")) ? ChatType.GroupChat : ChatType.Chat;
        return new EMMessage(Long.parseLong(m.optString("msg_id")), from, m.optString("to"), chatType,
                cmd ? Type.CMD : Type.TXT,
                cmd ? new EMCmdMessageBody(m.optString("body")) : new EMTextMessageBody(m.optString("body")), ext,
                Long.parseLong(m.optString("time")),
                from.equals(me) ? Direct.SEND : Direct.RECEIVE);
    }

    /** A text message from the current user to a user (or, after setChatType(GroupChat), to a group id). */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage m = new EMMessage(0, EMClient.getInstance().getCurrentUser(), username, ChatType.Chat, Type.TXT,
                new EMTextMessageBody(content), new JSONObject(), System.currentTimeMillis(), Direct.SEND);
        m.status = Status.CREATE;
        return m;
    }

    /** A message of this type from the current user, with no body or receiver yet (addBody, setTo). */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(0, EMClient.getInstance().getCurrentUser(), null, ChatType.Chat, type, null,
                new JSONObject(), System.currentTimeMillis(), Direct.SEND);
        m.status = Status.CREATE;
        return m;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    /** Told on the main thread whether the server took the message sendMessage sends. */
    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    public String getMsgId() {
        return String.valueOf(seq);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    /** Sets an extension attribute, sent with the message. */
    public void setAttribute(String name, String value) {
        try {
            ext.put(name, value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setAttribute(String name, boolean value) {
        try {
            ext.put(name, value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The extension attribute as a boolean, or the default when the message lacks it. */
    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        return ext.optBoolean(name, defaultValue);
    }

    /** The extension attribute as text; throws when the message lacks it. */
    public String getStringAttribute(String name) throws HyphenateException {
        if (!ext.has(name)) throw new HyphenateException("no attribute " + name);
        return ext.optString(name);
    }

    /** The extension attribute as text, or the default when the message lacks it. */
    public String getStringAttribute(String name, String defaultValue) {
        return ext.has(name) ? ext.optString(name) : defaultValue;
    }
}
