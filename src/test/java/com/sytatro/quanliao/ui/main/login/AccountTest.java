/*
 * Drives the account screens under Robolectric against the test server: registering with an SMS
 * code, logging in with a password, resetting a password, and opening the agreement and privacy
 * pages. The helpers chain the screens. checkPhone presses a login-screen button, fills the phone
 * check screen, reads the code the server sent and returns the register screen that Next started.
 * register and login build on that. The tests share the base class's server (its users and
 * requests), the "sp" preferences, the AccountUtils user cache and the chat client's current user.
 */
package com.sytatro.quanliao.ui.main.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.register.RegisterActivity;
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {
    /**
     * Every test in this class registers or logs in with this one number, and server.users and
     * lastSmsCode are looked up by it.
     */
    static final String PHONE = "13800138000";

    /**
     * Runs before each test, so every LoginActivity built later finds the agreement flag already
     * saved.
     */
    @Before
    public void agreed() {
        // commit writes synchronously, so the flag is stored before the first screen is built.
        // StartTest shows that with agreeProtocol true, a fresh login screen adds no fragment
        // under the "myAlert" tag.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp", Context.MODE_PRIVATE)
                .edit().putBoolean("agreeProtocol", true).commit();
    }

    /**
     * The view with this id must be an EditText, or the cast throws a ClassCastException.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        // Clearing the recorded toasts first means that waitForToast and getTextOfLatestToast only
        // see toasts raised by this click and by what it set off.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
    }

    static void waitForScreen(Activity from) {
        // peekNextStartedActivity does not consume the recorded intent, so a later read of the
        // started screen still finds it.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Any toast since the last click, not only the latest: the home screen's own answers may toast meanwhile. */
    static void waitForToast(String text) {
        // showedToast searches all toasts recorded since the last ShadowToast.reset, and click
        // calls that reset.
        idleUntil(() -> ShadowToast.showedToast(text));
    }

    /** Login screen → 注册 or 忘记密码 → phone (and nickname) → the server's SMS code → Next. */
    RegisterActivity checkPhone(LoginActivity login, int button, String nickname) {
        // One check screen serves both flows: the register button with a nickname, and the
        // forgotten-password button without one.
        click(login, button);
        CheckPhoneActivity check = next(login, CheckPhoneActivity.class);
        type(check, R.id.et_phone, PHONE);
        // The nickname field is typed only when a nickname is given.
        if (nickname != null) type(check, R.id.et_nickname, nickname);
        click(check, R.id.tv_send_code);
        // Waiting for the sent toast means the server has handled the send request before its code
        // is asked for.
        waitForToast("验证码已发送");
        // The code is read with "1" when a nickname was given and with "2" when it was not, the
        // two values the register and reset flows pass here.
        type(check, R.id.et_code, server.lastSmsCode(PHONE, nickname != null ? "1" : "2"));
        // With the phone and the code filled, Next must already be enabled, or the test fails
        // before the click.
        assertTrue(check.findViewById(R.id.btn_next).isEnabled());
        click(check, R.id.btn_next);
        waitForScreen(check);
        return next(check, RegisterActivity.class);
    }

    /**
     * Registers from a fresh login screen with the same password typed twice, and returns only
     * once MainActivity has been started.
     */
    void register(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = checkPhone(login, R.id.btn_register, "小明");
        type(register, R.id.et_password, password);
        type(register, R.id.et_sure_password, password);
        click(register, R.id.btn_next);
        waitForScreen(register);
        next(register, MainActivity.class);
    }

    /**
     * Returns right after the click, without waiting: callers wait themselves for a toast or for
     * the next screen.
     */
    LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_usertel, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void register_withSmsCode_logsInToServerAndChat() {
        register("secret1");

        // After registering, the cached nickname, the cached token and the chat client's current
        // user all match what the server holds for the phone.
        assertEquals("小明", AccountUtils.getUser().getNickname());
        assertEquals(server.users.get(PHONE).token, AccountUtils.getUserToken());
        assertEquals(server.users.get(PHONE).emchatName, EMClient.getInstance().getCurrentUser());

        // the same phone again: the server refuses the code, and Next opens nothing
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A second registration of the same phone is stopped at the send-code step, before any
        // code is typed.
        click(login, R.id.btn_register);
        CheckPhoneActivity check = next(login, CheckPhoneActivity.class);
        type(check, R.id.et_phone, PHONE);
        click(check, R.id.tv_send_code);
        waitForToast("该手机号已注册");
    }

    @Test
    public void register_withADifferentConfirmation_isRefused() {
        RegisterActivity register = checkPhone(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                R.id.btn_register, "小明");
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_sure_password, "secret2");
        click(register, R.id.btn_next);
        // The mismatch is caught on the device. The latest toast is read at once with no idling,
        // the server holds no user for the phone, and no screen was started.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(server.users.get(PHONE));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void login_withPassword_opensMain_andWrongOrEmptyIsRefused() {
        register("secret1");
        // Saving a null cache drops the user that registering stored, so the token checked at the
        // end of this test comes from the login below.
        AccountUtils.saveUserCache(null);

        LoginActivity wrong = login(PHONE, "nope");
        waitForToast("密码错误");
        // After a refused login the button is enabled again, so another attempt can be made from
        // the same screen.
        assertTrue(wrong.findViewById(R.id.btn_login).isEnabled());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        // Counting the server's requests before and after shows that an empty phone is refused on
        // the device without any request being sent.
        int requests = server.requests.size();
        login("", "secret1");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests.size());

        LoginActivity right = login(PHONE, "secret1");
        waitForScreen(right);
        next(right, MainActivity.class);
        assertEquals(server.users.get(PHONE).token, AccountUtils.getUserToken());
    }

    @Test
    public void resetPassword_withSmsCode_thenOnlyTheNewOneLogsIn() {
        register("secret1");
        AccountUtils.saveUserCache(null);

        // The forgotten-password button reuses checkPhone without a nickname and reaches the same
        // RegisterActivity, which here sets a new password.
        RegisterActivity reset = checkPhone(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                R.id.btn_findpass, null);
        type(reset, R.id.et_password, "secret2");
        type(reset, R.id.et_sure_password, "secret2");
        click(reset, R.id.btn_next);
        waitForToast("密码修改成功");

        // The old password is now refused, and only the new one opens MainActivity.
        login(PHONE, "secret1");
        waitForToast("密码错误");
        LoginActivity login = login(PHONE, "secret2");
        waitForScreen(login);
        next(login, MainActivity.class);
    }

    @Test
    public void agreementAndPrivacyPages_loadFromTheServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each link's expected title and server path sit at the same index as its view id in
        // links.
        String[][] pages = {{"用户协议", "/home/index/register"}, {"隐私政策", "/home/index/privacy"}};
        int[] links = {R.id.tv_user_agreement, R.id.tv_privacy_policy};
        for (int i = 0; i < 2; i++) {
            click(login, links[i]);
            WebViewActivity web = next(login, WebViewActivity.class);
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.tv_title_name)).getText().toString());
            String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertEquals(server.baseUrl() + pages[i][1], url);
            // Fetches the loaded URL with a plain OkHttp call, to show that the page the web view
            // points at is served and carries the same title text.
            String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
            assertTrue(page.contains(pages[i][0]));
        }
        // Opening either page leaves the login screen running.
        assertFalse(login.isFinishing());
    }
}
