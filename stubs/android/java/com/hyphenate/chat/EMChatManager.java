// Stand-in for the chat SDK, talking to the server stand-in's chat part: the current user's conversations on this
// device. While a user is logged in, a receiver thread long-polls POST /chat/sync for the user's messages (the first
// call fetches all the server holds); each answer is applied on the main thread, and messages this device had not
// seen before go to the message listeners. Read marks, deletions and extension fields stay on the device. When the
// server refuses the session (the user logged in elsewhere, or is unknown to it), receiving stops.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.lzy.okgo.OkGo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EMChatManager {
    /** Seconds the server may hold a sync open waiting for a message. */
    private static final int WAIT = 20;
    /** Pause before trying again after a failed sync, in ms. */
    private static final long RETRY = 3000;
    /** onDisconnected code: the chat server is unreachable or refused the session. */
    private static final int ERROR_SERVER = 2;

    private final EMClient client;
    /** Main thread only: the conversations of `owner`, keyed by the other user's name or the group id. */
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
    final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private String owner;
    /** The last server message applied to `conversations`. */
    private long appliedSeq;
    private Boolean connected;

    /** Bumped to stop the running receiver; a receiver and its answers belong to one generation. */
    private volatile int generation;
    private String receiving;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Loads the current user's conversations: starts receiving, which first fetches all the server holds. */
    public void loadAllConversations() {
        start();
    }

    /** The current user's conversations by id (a copy). */
    public Map<String, EMConversation> getAllConversations() {
        ensureOwner();
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    /** Unread messages over all conversations. */
    public int getUnreadMessageCount() {
        ensureOwner();
        int n = 0;
        for (EMConversation c : conversations.values()) n += c.getUnreadMsgCount();
        return n;
    }

    /**
     * Removes the conversation from this device's list; with deleteMessages also its messages, so they don't come
     * back on the next load.
     */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        ensureOwner();
        EMConversation c = conversations.remove(username);
        if (c == null) return false;
        if (deleteMessages && c.getLastMessage() != null) {
            store().edit().putLong("cleared_" + username, c.getLastMessage().seq).commit();
        }
        return true;
    }

    /** The conversation with a user or in a group, or null when this device has none. */
    public EMConversation getConversation(String id) {
        ensureOwner();
        return conversations.get(id);
    }

    /** The conversation with a user or in a group; with createIfNotExists an empty one when this device has none. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        ensureOwner();
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(this, id, type);
            conversations.put(id, c);
        }
        return c;
    }

    /** A message on this device by id, or null. */
    public EMMessage getMessage(String msgId) {
        ensureOwner();
        for (EMConversation c : conversations.values()) {
            for (EMMessage m : c.messages) {
                if (m.getMsgId().equals(msgId)) return m;
            }
        }
        return null;
    }

    /**
     * Sends a text message of the current user (POST /chat/send). It is in its conversation at once; when the server
     * answers it has the server's id and time, and its status callback hears, on the main thread, whether it was taken.
     */
    public void sendMessage(final EMMessage message) {
        ensureOwner();
        boolean single = message.getChatType() == EMMessage.ChatType.Chat;
        final EMConversation c = getConversation(message.getTo(),
                single ? EMConversation.EMConversationType.Chat : EMConversation.EMConversationType.GroupChat, true);
        message.status = EMMessage.Status.INPROGRESS;
        c.messages.add(message);
        String token = client.token();
        FormBody form = new FormBody.Builder().add("username", owner).add("token", token == null ? "" : token)
                .add("to", message.getTo()).add("chat_type", single ? "single" : "group").add("type", "txt")
                .add("body", ((EMTextMessageBody) message.getBody()).getMessage()).add("ext", message.ext.toString())
                .build();
        Request request = new Request.Builder().url(EMClient.CHAT_SERVER + "/chat/send").post(form).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sent(c, message, null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    if (answer.optInt("status") == 1) sent(c, message, answer.optJSONObject("data"), null);
                    else sent(c, message, null, answer.optString("info"));
                } catch (IOException | JSONException e) {
                    sent(c, message, null, "chat server answered HTTP " + response.code());
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Main thread: the server's answer to a sent message (data: msg_id, time), or the error. */
    private void sent(final EMConversation c, final EMMessage message, final JSONObject data, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    message.seq = Long.parseLong(data.optString("msg_id"));
                    message.msgTime = Long.parseLong(data.optString("time"));
                    for (int i = c.messages.size() - 1; i >= 0; i--) {
                        EMMessage held = c.messages.get(i);
                        if (held != message && held.seq == message.seq) c.messages.remove(i); // synced already
                    }
                    message.status = EMMessage.Status.SUCCESS;
                } else {
                    message.status = EMMessage.Status.FAIL;
                }
                EMCallBack callback = message.statusCallback;
                if (callback == null) return;
                if (data != null) callback.onSuccess();
                else callback.onError(ERROR_SERVER, error);
            }
        });
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    // ---- session ----

    /** Starts receiving for the logged-in user, unless already doing so. */
    synchronized void start() {
        String user = client.getCurrentUser();
        if (user == null || user.equals(receiving)) return;
        final int gen = ++generation;
        receiving = user;
        final String token = client.token();
        final String name = user;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                receive(gen, name, token);
            }
        }, "chat-receiver");
        t.setDaemon(true);
        t.start();
    }

    /** The app starts: no conversation is in memory until the device's user is known (main thread). */
    void reset() {
        conversations.clear();
        appliedSeq = 0;
        owner = null;
    }

    /** Stops receiving (logout, or the app starting again). */
    synchronized void stop() {
        generation++;
        receiving = null;
    }

    /** This device's store of the owner's read marks, deletions and extension fields. */
    SharedPreferences store() {
        return client.context().getSharedPreferences("emchat_" + owner, Context.MODE_PRIVATE);
    }

    /** Keeps the in-memory state to the logged-in user: another user (or none) starts from an empty list. */
    private void ensureOwner() {
        String user = client.getCurrentUser();
        if (user == null ? owner == null : user.equals(owner)) return;
        conversations.clear();
        appliedSeq = 0;
        owner = user;
    }

    private void receive(int gen, String user, String token) {
        OkHttpClient http = OkGo.getInstance().getOkHttpClient().newBuilder()
                .readTimeout(WAIT + 10, TimeUnit.SECONDS).build();
        long since = 0;
        int wait = 0;
        while (gen == generation) {
            try {
                JSONArray batch = sync(http, user, token, since, wait);
                for (int i = 0; i < batch.length(); i++) {
                    since = Math.max(since, Long.parseLong(batch.getJSONObject(i).optString("msg_id")));
                }
                post(gen, user, batch, true);
                wait = WAIT;
            } catch (Refused e) {
                post(gen, user, null, false);
                return;
            } catch (IOException | JSONException e) {
                post(gen, user, null, false);
                try {
                    Thread.sleep(RETRY);
                } catch (InterruptedException stop) {
                    return;
                }
            }
        }
    }

    private JSONArray sync(OkHttpClient http, String user, String token, long since, int wait)
            throws IOException, JSONException {
        FormBody form = new FormBody.Builder().add("username", user).add("token", token == null ? "" : token)
                .add("since", String.valueOf(since)).add("wait", String.valueOf(wait)).build();
        Request request = new Request.Builder().url(EMClient.CHAT_SERVER + "/chat/sync").post(form).build();
        try (Response response = http.newCall(request).execute()) {
            JSONObject answer = new JSONObject(response.body().string());
            if (answer.optInt("status") != 1) throw new Refused(answer.optString("info"));
            JSONArray data = answer.optJSONArray("data");
            return data == null ? new JSONArray() : data;
        }
    }

    /** The chat server refused the session. */
    private static class Refused extends IOException {
        Refused(String info) {
            super(info);
        }
    }

    private void post(final int gen, final String user, final JSONArray batch, final boolean up) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) return;
                if (batch != null) apply(user, batch);
                connection(up);
            }
        });
    }

    /** Main thread: adds the synced messages to their conversations and tells the listeners of the new ones. */
    private void apply(String user, JSONArray batch) {
        ensureOwner();
        if (!user.equals(owner)) return;
        SharedPreferences store = store();
        long seen = store.getLong("seen", 0);
        long maxSeen = seen;
        List<EMMessage> fresh = new ArrayList<EMMessage>();
        for (int i = 0; i < batch.length(); i++) {
            JSONObject json = batch.optJSONObject(i);
            long seq = Long.parseLong(json.optString("msg_id"));
            if (seq <= appliedSeq) continue;
            appliedSeq = seq;
            maxSeen = Math.max(maxSeen, seq);
            EMMessage m = EMMessage.fromServer(json, owner);
            if (m == null) continue;
            boolean group = m.getChatType() == EMMessage.ChatType.GroupChat;
            String id = group || m.direct() == EMMessage.Direct.SEND ? m.getTo() : m.getFrom();
            if (seq <= store.getLong("cleared_" + id, 0)) continue;
            EMConversation c = conversations.get(id);
            if (c == null) {
                c = new EMConversation(this, id,
                        group ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
                conversations.put(id, c);
            }
            c.add(m);
            if (seq > seen && m.direct() == EMMessage.Direct.RECEIVE) fresh.add(m);
        }
        if (maxSeen > seen) store.edit().putLong("seen", maxSeen).commit();
        if (fresh.isEmpty()) return;
        for (EMMessageListener l : messageListeners) l.onMessageReceived(fresh);
    }

    /** Main thread: tells the connection listeners when the link to the chat server comes up or goes down. */
    private void connection(boolean up) {
        if (connected != null && connected == up) return;
        connected = up;
        for (EMConnectionListener l : connectionListeners) {
            if (up) l.onConnected();
            else l.onDisconnected(ERROR_SERVER);
        }
    }
}
