// Stand-in for the chat SDK, talking to the server stand-in's chat part (POST /chat/login) over the app's HTTP client,
// which sends it to the server the app is configured for. Callbacks fire on the main thread. While a user is logged
// in, the chat manager receives the user's messages.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.lzy.okgo.OkGo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class EMClient {
    /** Base URL of the chat service as the app would write it; the app's client rewrites the host. */
    static final String CHAT_SERVER = "https://chat.example";
    /** onError codes: no answer from the chat server; an answer that is not its JSON envelope; a refusal (status 0). */
    private static final int ERROR_NETWORK = 2;
    private static final int ERROR_SERVER = 303;
    private static final int ERROR_REFUSED = 202;

    /** Session state of the logged-in user (name, push nickname); logout clears it. */
    private static final String PREFS = "emclient";
    private static final String KEY_USER = "current_user";
    /** The chat session token the login answered, sent with the session's chat calls. */
    private static final String KEY_TOKEN = "token";
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMPushManager pushManager = new EMPushManager(this);
    private Context context;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Called once from the application's onCreate; the logged-in user is kept in its SharedPreferences. */
    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        // A new run of the app: nothing of an earlier one is in memory, only what the device keeps.
        chatManager.reset();
        groupManager.reset();
        // A user still logged in from before is connected again, as the SDK's auto-login does.
        chatManager.stop();
        if (isLoggedInBefore()) chatManager.start();
    }

    /** Logs in to the chat server; on success this user is the current one until logout, across restarts. */
    public void login(final String username, String password, final EMCallBack callback) {
        FormBody form = new FormBody.Builder()
                .add("username", username == null ? "" : username)
                .add("password", password == null ? "" : password)
                .build();
        Request request = new Request.Builder().url(CHAT_SERVER + "/chat/login").post(form).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(callback, ERROR_NETWORK, e.getMessage() == null ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject answer;
                try {
                    answer = new JSONObject(response.body().string());
                } catch (IOException | JSONException e) {
                    error(callback, ERROR_SERVER, "chat server answered HTTP " + response.code());
                    return;
                } finally {
                    response.close();
                }
                if (answer.optInt("status") != 1) {
                    error(callback, ERROR_REFUSED, answer.optString("info"));
                    return;
                }
                JSONObject data = answer.optJSONObject("data");
                String user = data == null ? username : data.optString("username", username);
                prefs().edit().putString(KEY_USER, user).putString(KEY_TOKEN, data == null ? "" : data.optString("token"))
                        .commit();
                chatManager.stop();
                chatManager.start();
                success(callback);
            }
        });
    }

    /** Ends the chat session on this device; the callback answers on the main thread. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        success(callback);
    }

    /** Ends the chat session on this device. */
    public void logout(boolean unbindToken) {
        chatManager.stop();
        prefs().edit().clear().commit();
    }

    /** Whether a user logged in and has not logged out since (also across restarts). */
    public boolean isLoggedInBefore() {
        return getCurrentUser() != null;
    }

    /** The logged-in chat user name, or null. */
    public String getCurrentUser() {
        return prefs().getString(KEY_USER, null);
    }

    /** Told on the main thread when the link to the chat server comes up or goes down. */
    public void addConnectionListener(EMConnectionListener listener) {
        if (!chatManager.connectionListeners.contains(listener)) chatManager.connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        chatManager.connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    String token() {
        return prefs().getString(KEY_TOKEN, null);
    }

    Context context() {
        if (context == null) throw new IllegalStateException("EMClient.init(context, options) was not called");
        return context;
    }

    SharedPreferences prefs() {
        if (context == null) throw new IllegalStateException("EMClient.init(context, options) was not called");
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void success(final EMCallBack callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private void error(final EMCallBack callback, final int code, final String message) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, message);
            }
        });
    }
}
