/*
 * Covers the settings screen reached from 我的. Helpers tap and then drain the main looper, open
 * settings through a controller so it can be paused and resumed, and confirm the latest
 * AlertDialog. The tests set a 圈聊号 once and see a taken one refused, keep the notification
 * switches across a new DemoHelper, keep the nearby and moments switches on the server, clear
 * local chat history while the server keeps the messages, load the about page from the server, and
 * log out, which drops the token in the app and on the server and opens login in a cleared task.
 */
package com.sytatro.quanliao.ui.main.mine.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.login.LoginActivity;
import com.sytatro.quanliao.ui.main.mine.myinfo.InfoInputActivity;
import com.sytatro.quanliao.ui.main.web.WebViewStyle2Activity;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 设置: 圈聊号, 消息通知, the 附近的人 and 朋友圈 switches, 清空聊天记录, 关于我们 and 退出. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestSupport {

    /** A tap, and what it posts run (the screens' click handlers take one tap a frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View mine(MainActivity main) {
        click(main.findViewById(R.id.tab_mine));
        // The 我的 tab's fragment is found by the tag "tab4".
        return main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    /** 我的 → 设置, as a screen that can be paused and resumed. */
    static ActivityController<SettingActivity> settings(MainActivity main) {
        click(mine(main).findViewById(R.id.txt_setting));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the test controls the screen's pause and resume.
        return Robolectric.buildActivity(SettingActivity.class, intent).setup();
    }

    /** Confirms the dialog showing now. */
    static void confirm() {
        // The dialog is cast to the support AlertDialog, and the tap's posted work is run by
        // click.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void quanliaoHaoIsSetOnce_andOneAnotherUserHoldsIsRefused() throws Exception {
        User me = signUp("13800001421", "小明");
        User other = otherUser("13800001422", "小红");
        // The other user holds "xiaohong", so my attempt to take it must be refused.
        other.userName = "xiaohong";
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SettingActivity> screen = settings(mainScreen.get());
        SettingActivity setting = screen.get();

        click(setting.findViewById(R.id.layout_qname));
        InfoInputActivity input = next(setting, InfoInputActivity.class);
        // Settings is paused while the input screen is in front; its resume later must show the
        // new number.
        screen.pause();
        assertEquals("圈聊号", text(input, R.id.tv_title));
        EditText number = input.findViewById(R.id.et_content);
        number.requestFocus();
        number.setText("xiaohong");
        click(input.findViewById(R.id.tv_right));
        idleUntil(() -> "该圈聊号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(input.isFinishing());
        // After the refusal my name on the server is still the empty string.
        assertEquals("", me.userName);

        number.setText("xiaoming01");
        click(input.findViewById(R.id.tv_right));
        idleUntil(input::isFinishing);
        assertEquals("xiaoming01", me.userName);

        screen.resume();
        assertEquals("xiaoming01", text(setting, R.id.tv_qcode));
        // Once set, tapping the row starts no activity.
        click(setting.findViewById(R.id.layout_qname)); // set once: the row opens nothing now
        assertNull(shadowOf(setting).getNextStartedActivity());

        setting.finish();
        // Pausing and resuming the main screen makes the 我的 header show the new 圈聊号.
        mainScreen.pause().resume();
        View mine = mainScreen.get().getSupportFragmentManager().findFragmentByTag("tab4").getView();
        idleUntil(() -> "圈聊号：xiaoming01".equals(text(mine, R.id.tvAccount)));
    }

    @Test
    public void notificationSwitchesAreKeptAcrossRestarts() throws Exception {
        signUp("13800001423", "小明");
        SettingActivity setting = settings(Robolectric.buildActivity(MainActivity.class).setup().get()).get();
        click(setting.findViewById(R.id.layout_message));
        MessageActivity message = next(setting, MessageActivity.class);
        assertTrue(((EaseSwitchButton) message.findViewById(R.id.switch_notification)).isSwitchOpen());
        click(message.findViewById(R.id.rl_voice));
        click(message.findViewById(R.id.rl_notification));
        // Sound was switched off first, then notifications; turning notifications off hides the
        // sound row.
        assertEquals(View.GONE, message.findViewById(R.id.rl_voice).getVisibility());

        // the app starts again: a new helper reads what was kept
        ReflectionHelpers.setStaticField(DemoHelper.class, "instance", null);
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertFalse(((EaseSwitchButton) again.findViewById(R.id.switch_notification)).isSwitchOpen());
        assertEquals(View.GONE, again.findViewById(R.id.rl_voice).getVisibility());
        click(again.findViewById(R.id.rl_notification));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_voice).getVisibility());
        // After notifications are turned back on, sound stays off as it was set, while vibration
        // keeps its default of on.
        assertFalse(((EaseSwitchButton) again.findViewById(R.id.sw_voice)).isSwitchOpen());
        assertTrue(((EaseSwitchButton) again.findViewById(R.id.sw_shake)).isSwitchOpen());
        assertTrue(DemoHelper.getInstance().getModel().getSettingMsgNotification());
    }

    @Test
    public void nearbyAndMomentsSwitchesAreKeptByTheServer() throws Exception {
        User me = signUp("13800001424", "小明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = settings(main).get();
        EaseSwitchButton nearby = setting.findViewById(R.id.switch_show_near);
        EaseSwitchButton moments = setting.findViewById(R.id.switch_show_moment);
        // Both switches start on once the server's statuses have loaded.
        idleUntil(() -> nearby.isSwitchOpen() && moments.isSwitchOpen());

        click(nearby);
        idleUntil(() -> !nearby.isSwitchOpen());
        // Switching off sets the server's status to 0.
        assertEquals(0, me.nearbyStatus);
        click(moments);
        idleUntil(() -> !moments.isSwitchOpen());
        assertEquals(0, me.communityStatus);
        setting.finish();

        SettingActivity again = settings(main).get();
        // Each status endpoint must have been asked twice, once per settings screen opened; the
        // idle then applies those answers before the switches are read.
        idleUntil(() -> server.requests.stream().filter(p -> p.endsWith("get_community_status")).count() == 2);
        idleUntil(() -> server.requests.stream().filter(p -> p.endsWith("select_nearby_status")).count() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((EaseSwitchButton) again.findViewById(R.id.switch_show_near)).isSwitchOpen());
        assertFalse(((EaseSwitchButton) again.findViewById(R.id.switch_show_moment)).isSwitchOpen());

        // Changing only the server's value makes the next settings screen open with nearby on
        // again.
        me.nearbyStatus = 1; // shown again, from another device
        SettingActivity third = settings(main).get();
        idleUntil(() -> ((EaseSwitchButton) third.findViewById(R.id.switch_show_near)).isSwitchOpen());
    }

    @Test
    public void clearingTheChatHistoryEmptiesTheMessagesTab() throws Exception {
        User me = signUp("13800001425", "小明");
        for (String phone : new String[]{"13800001426", "13800001427"}) {
            User other = otherUser(phone, "小红");
            // Each other user logs into the stub chat server and sends me one message, so the
            // messages tab shows two conversations.
            String token = JSON.parseObject(post("/chat/login", "username", other.emchatName, "password",
                    other.emchatPassword)).getJSONObject("data").getString("token");
            post("/chat/send", "username", other.emchatName, "token", token, "to", me.emchatName, "body", "你好");
        }
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        click(main.findViewById(R.id.tab_message));
        ListView list = main.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        SettingActivity setting = settings(main).get();
        click(setting.findViewById(R.id.layout_clear));
        confirm();
        // Checked right after the confirm tap and its looper drain, with no wait.
        assertEquals("聊天记录已清空", ShadowToast.getTextOfLatestToast());
        setting.finish();

        mainScreen.pause().resume();
        click(main.findViewById(R.id.tab_message));
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().isEmpty());
        // Both messages are still on the server; only the local conversations were removed.
        assertEquals(2, server.chat.messages.size()); // gone from this device only
    }

    @Test
    public void aboutUsShowsTheServersPage() throws Exception {
        signUp("13800139061", "小明");
        SettingActivity settings = settings(Robolectric.buildActivity(MainActivity.class).setup().get()).get();
        click(settings.findViewById(R.id.layout_about));
        WebViewStyle2Activity about = next(settings, WebViewStyle2Activity.class);
        assertEquals("关于我们", text(about, R.id.tv_title_name));
        String url = shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page is loaded from the server's about path rather than from local content.
        assertEquals(server.baseUrl() + "/Home/Index/about", url);
        assertTrue(post("/Home/Index/about").contains("关于我们"));
    }

    @Test
    public void loggingOutDropsTheTokenAndOpensTheLoginScreen() throws Exception {
        User me = signUp("13800001428", "小明");
        String token = me.token;
        SettingActivity setting = settings(Robolectric.buildActivity(MainActivity.class).setup().get()).get();
        click(setting.findViewById(R.id.layout_quit));
        confirm();

        idleUntil(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries FLAG_ACTIVITY_CLEAR_TASK, so screens of the signed-out session
        // are not kept below it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The server dropped the token and the app cleared its cached user and chat login.
        assertNull(me.token);
        assertNull(AccountUtils.getUser());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        // The old token is now refused with 请重新登录.
        assertEquals("请重新登录", JSON.parseObject(post("/Api/UserApi/getUserinfo", "token", token)).getString("info"));
    }
}
