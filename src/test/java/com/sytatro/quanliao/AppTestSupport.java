package com.sytatro.quanliao;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.BDLoacationHelper;
import com.sytatro.quanliao.util.FastClickUtil;
import com.sytatro.quanliao.util.ossoperator.OSSOperUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The server stand-in for each test, with the app pointed at it, and the steps a user's session takes. */
public abstract class AppTestSupport {
    protected StubServer server;

    @Before
    public void startServer() {
        // a fresh process has seen no tap yet (the fake clock starts anew each test)
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastClick", -1000L);
        // nor made its OSS client, which keeps the server address of its first use
        ReflectionHelpers.setStaticField(OSSOperUtils.class, "oss", null);
        // nor its event bus: screens an earlier test left open hear nothing of this one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        server = StubServer.start(0);
        System.setProperty(MyApplication.SERVER_SETTING, server.baseUrl());
    }

    @After
    public void stopServer() {
        // lets butterknife's click debouncing (a static flag) re-arm before the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty(MyApplication.SERVER_SETTING);
    }

    /**
     * A user registered on the server as the app's register screens do (SMS code, then register), and logged in on
     * this device: the stored user and the chat login, as after LoginActivity.
     */
    protected User signUp(String phone, String nickname) throws Exception {
        post("/Api/PublicApi/smsCode", "mobile", phone, "type", "1");
        String body = post("/Api/PublicApi/register", "mobile", phone, "phone_code", server.lastSmsCode(phone, "1"),
                "nickname", nickname, "user_pwd", "secret1", "user_lat", "22.54", "user_lng", "114.05");
        keep(JSON.parseObject(body).getObject("data", LoginBean.class));
        return server.users.get(phone);
    }

    /**
     * Logs this device in as a user registered before, in place of the one logged in, as LoginActivity does: the
     * server's login, the stored user and the chat login.
     */
    protected void logIn(User user) throws Exception {
        EMClient.getInstance().logout(true);
        keep(JSON.parseObject(post("/Api/PublicApi/login", "mobile", user.mobile, "user_pwd", "secret1",
                "user_lat", "22.54", "user_lng", "114.05")).getObject("data", LoginBean.class));
    }

    /** The login's answer kept on this device, then the chat login. */
    private void keep(LoginBean bean) {
        AccountUtils.saveUserCache(bean);
        DemoHelper.getInstance().setCurrentUserName(bean.getUser_emchat_name());
        boolean[] done = new boolean[1];
        EMClient.getInstance().login(bean.getUser_emchat_name(), bean.getUser_emchat_password(), new EMCallBack() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int code, String error) {
                fail(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        idleUntil(() -> done[0]);
    }

    /** The device's location fix, as the location helper stores it when the app starts. */
    protected static void locatedAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        BDLoacationHelper.getInstance().start();
    }

    /** The text a view below parent shows. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts a view shows, its children's joined. */
    protected static String allText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(allText(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Another user on the server only (not logged in here). */
    protected User otherUser(String phone, String nickname) throws Exception {
        post("/Api/PublicApi/smsCode", "mobile", phone, "type", "1");
        post("/Api/PublicApi/register", "mobile", phone, "phone_code", server.lastSmsCode(phone, "1"),
                "nickname", nickname, "user_pwd", "secret1", "user_lat", "22.54", "user_lng", "114.05");
        return server.users.get(phone);
    }

    /** A form POST to the server stand-in, as a plain client; returns the body. */
    protected String post(String path, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) form.add(keysAndValues[i], keysAndValues[i + 1]);
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The screen that `from` started last, launched as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
