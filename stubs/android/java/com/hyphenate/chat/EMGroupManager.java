// Stand-in for the chat SDK, talking to the server stand-in's chat part: the current user's groups. The groups are the
// server's own (their members follow the server); the calls below go to POST /chat/group/* with the chat session.
// Blocking calls throw HyphenateException; the async ones answer their callback on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;
import com.lzy.okgo.OkGo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class EMGroupManager {
    /** HyphenateException codes: no answer from the chat server; an answer that is not its envelope; a refusal. */
    private static final int ERROR_NETWORK = 2;
    private static final int ERROR_SERVER = 303;
    private static final int ERROR_REFUSED = 603;

    private final EMClient client;
    /** The groups fetched from the server, by id, for the user in cacheOwner. */
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<String, EMGroup>();
    private String cacheOwner;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Loads the groups kept on this device into memory; none are kept yet. */
    public void loadAllGroups() {
    }

    /** The group as fetched last on this device (getGroupFromServer), or null. */
    public EMGroup getGroup(String groupId) {
        return cache().get(groupId);
    }

    /** Fetches the group from the chat server (blocking) and keeps it for getGroup. */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = new EMGroup(call("/chat/group/info", "group_id", groupId));
        cache().put(groupId, group);
        return group;
    }

    /** Renames the group (its owner or an admin). */
    public void asyncChangeGroupName(String groupId, String name, EMCallBack callback) {
        async(callback, "/chat/group/name", "group_id", groupId, "name", name);
    }

    /** Sets the group's announcement (its owner or an admin). */
    public void asyncUpdateGroupAnnouncement(String groupId, String announcement, EMCallBack callback) {
        async(callback, "/chat/group/announcement", "group_id", groupId, "announcement", announcement);
    }

    /** Sets the group's extension text (blocking; its owner or an admin). */
    public void updateGroupExtension(String groupId, String extension) throws HyphenateException {
        call("/chat/group/extension", "group_id", groupId, "extension", extension);
    }

    /** The current user no longer receives the group's messages (blocking). */
    public void blockGroupMessage(String groupId) throws HyphenateException {
        call("/chat/group/block", "group_id", groupId, "block", "1");
        EMGroup group = getGroup(groupId);
        if (group != null) group.msgBlocked = true;
    }

    /** The current user receives the group's messages again (blocking). */
    public void unblockGroupMessage(String groupId) throws HyphenateException {
        call("/chat/group/block", "group_id", groupId, "block", "0");
        EMGroup group = getGroup(groupId);
        if (group != null) group.msgBlocked = false;
    }

    /** Removes a member from the group (blocking; its owner, or an admin an ordinary member). */
    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        call("/chat/group/remove", "group_id", groupId, "username", username);
    }

    /** The app starts: no group is kept in memory. */
    synchronized void reset() {
        groups.clear();
        cacheOwner = null;
    }

    /** The kept groups of the logged-in user; another user starts with none. */
    private synchronized Map<String, EMGroup> cache() {
        String user = client.getCurrentUser();
        if (user == null ? cacheOwner != null : !user.equals(cacheOwner)) {
            groups.clear();
            cacheOwner = user;
        }
        return groups;
    }

    /** POSTs the chat session and the pairs to the chat server (blocking); returns its data, or throws. */
    private JSONObject call(String path, String... keysAndValues) throws HyphenateException {
        String user = client.getCurrentUser();
        String token = client.token();
        FormBody.Builder form = new FormBody.Builder().add("username", user == null ? "" : user)
                .add("token", token == null ? "" : token);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(EMClient.CHAT_SERVER + path).post(form.build()).build();
        JSONObject answer;
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            try {
                answer = new JSONObject(response.body().string());
            } catch (JSONException e) {
                throw new HyphenateException(ERROR_SERVER, "chat server answered HTTP " + response.code());
            }
        } catch (IOException e) {
            throw new HyphenateException(ERROR_NETWORK, e.getMessage() == null ? e.toString() : e.getMessage());
        }
        if (answer.optInt("status") != 1) throw new HyphenateException(ERROR_REFUSED, answer.optString("info"));
        JSONObject data = answer.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    /** call() on a worker thread, answered on the main thread. */
    private void async(final EMCallBack callback, final String path, final String... keysAndValues) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HyphenateException error = null;
                try {
                    call(path, keysAndValues);
                } catch (HyphenateException e) {
                    error = e;
                }
                final HyphenateException failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (failure == null) callback.onSuccess();
                        else callback.onError(failure.getErrorCode(), failure.getDescription());
                    }
                });
            }
        }, "chat-group").start();
    }
}
