/*
 * Drives the app under Robolectric against a stub server to check blacklisting a friend. Each test
 * signs up a user, makes a friend on the server, and has that friend send a chat message, so the
 * main screen has a conversation from which to open the friend's profile. Blacklisting is expected
 * to remove that conversation on the device and add the friend's id to the user's server-side
 * blacklist, while the friend's own blacklist stays empty. Taking the friend off again is checked
 * through the black list screen in one test and through the settings switch in the other.
 */
package com.sytatro.quanliao.ui.main.mine.setting.black;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.message.SetUserInfoActivity;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.mine.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.User;

import static com.sytatro.quanliao.ui.main.message.FriendProfileTest.confirm;
import static com.sytatro.quanliao.ui.main.message.FriendProfileTest.profile;
import static com.sytatro.quanliao.ui.main.message.FriendProfileTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The user's black list: a friend put on it from his profile or his settings, and taken off in 我的 → 设置 → 黑名单. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest extends AppTestSupport {

    /** The main screen, once a chat message from the friend has made his conversation on the device. */
    MainActivity withAConversationFrom(User friend, User me) throws Exception {
        // Logs in as the friend on the stub chat server and reads the token from the response's
        // data object, which the send below needs.
        String token = JSON.parseObject(post("/chat/login", "username", friend.emchatName, "password",
                friend.emchatPassword)).getJSONObject("data").getString("token");
        post("/chat/send", "username", friend.emchatName, "token", token, "to", me.emchatName, "body", "在吗？");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The conversation only exists once the message has reached this device, so the main
        // screen is returned only after idleUntil's condition sees it.
        idleUntil(() -> EMClient.getInstance().chatManager().getConversation(friend.emchatName) != null);
        return main;
    }

    /**
     * A RecyclerView creates its row views during layout, and nothing lays it out in these tests,
     * so it is measured at exactly 480 by 800 and placed at the origin; without this,
     * getChildCount stays 0.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void blacklistedFromHisProfileHeIsOnTheBlackListUntilRemovedThere() throws Exception {
        User me = signUp("13800138401", "小明");
        User friend = otherUser("13800138402", "王芳");
        server.makeFriends(me, friend);
        MainActivity main = withAConversationFrom(friend, me);

        // The first conversation is the friend's, since it is the only one on the device.
        UserInfoActivity profile = profile(main, 0).get();
        profile.findViewById(R.id.ll_black_list).performClick();
        confirm();
        // Blacklisting deletes the friend's conversation, so its disappearance marks that the
        // confirmed action has run.
        idleUntil(() -> EMClient.getInstance().chatManager().getConversation(friend.emchatName) == null);
        assertTrue(me.blacklist.contains(friend.id));
        assertTrue(friend.blacklist.isEmpty());

        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.txt_setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.layout_black).performClick();
        BlackActivity black = next(setting, BlackActivity.class);
        RecyclerView rows = black.findViewById(R.id.rv);
        // The list is laid out again on each check because its rows arrive after the screen opens;
        // exactly one row, the blacklisted friend, is expected.
        idleUntil(() -> laidOut(rows).getChildCount() == 1);
        assertEquals("王芳", text(rows.getChildAt(0), R.id.tv_name));

        rows.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        confirm();
        // The empty view becoming visible shows the list went from one row to none after the
        // removal.
        idleUntil(() -> black.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertTrue(me.blacklist.isEmpty());
    }

    @Test
    public void theSettingsSwitchBlacklistsHimAndTakesHimOff() throws Exception {
        User me = signUp("13800138411", "小明");
        User friend = otherUser("13800138412", "王芳");
        server.makeFriends(me, friend);
        MainActivity main = withAConversationFrom(friend, me);

        SetUserInfoActivity settings = settings(profile(main, 0).get());
        EaseSwitchButton black = settings.findViewById(R.id.switch_jion_black_list);
        black.performClick();
        // The switch only shows as open once the blacklist call has gone through, so the server
        // state can be checked after it.
        idleUntil(black::isSwitchOpen);
        assertTrue(me.blacklist.contains(friend.id));
        assertNull(EMClient.getInstance().chatManager().getConversation(friend.emchatName));

        // A second click is expected to undo the first: the switch closes and the user's blacklist
        // is empty again.
        black.performClick();
        idleUntil(() -> !black.isSwitchOpen());
        assertTrue(me.blacklist.isEmpty());
    }
}
