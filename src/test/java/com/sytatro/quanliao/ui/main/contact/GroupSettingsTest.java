/*
 * Tests the group admin screen against the stub server. Its switches and image toggles are stored
 * on the server and shown again on reopening. Red-packet minimum and maximum amounts are set on
 * their own screen and enforced when a packet is sent. Muting the whole group disables a member's
 * chat input. Helpers read an image's resource id or a switch's state, open the nearby-groups page
 * of the discover tab, open a group chat through the contacts tab, and play the owner's mute by
 * posting to the server and the stub chat service directly. Tests change server-side objects and
 * then use idleUntil until asynchronous requests have landed.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.redpacket.SendRedpackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

import stubserver.Chat;
import stubserver.Group;
import stubserver.User;

import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.laidOut;
import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.openContactsTab;
import static com.sytatro.quanliao.ui.main.contact.GroupAdminTest.openAdmin;
import static com.sytatro.quanliao.ui.main.redpacket.RedPacketTest.pay;
import static com.sytatro.quanliao.ui.main.redpacket.RedPacketTest.redPacketItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 群管理's switches and the group's red-packet limits, kept by the server, shown again and applied. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest extends AppTestSupport {

    /** The drawable an ImageView was given. */
    static int image(GroupAdminActivity admin, int id) {
        // Robolectric's drawable shadow records the resource the drawable was built from, so tests
        // compare resource ids instead of images.
        return shadowOf(((ImageView) admin.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static boolean open(GroupAdminActivity admin, int id) {
        // Reports whether the switch button with this id is on.
        return ((EaseSwitchButton) admin.findViewById(id)).isSwitchOpen();
    }

    /** 发现 → 附近的群 at the device's location fix: the first row's group name once loaded (or the empty view's text). */
    static String nearbyGroups() {
        // The location is set before the main activity starts, so the nearby search has
        // coordinates to send.
        locatedAt(22.54, 114.05);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_find).performClick();
        // The discover fragment is looked up by the tag the main activity gave it.
        Fragment find = main.getSupportFragmentManager().findFragmentByTag("tab3");
        find.getView().findViewById(R.id.btn_near_group).performClick();
        FragmentManager pages = find.getChildFragmentManager();
        // This is the tag a FragmentPagerAdapter gives the page at index 2 of the pager with this
        // id, so it finds the third page.
        String tag = "android:switcher:" + R.id.fragment_pager + ":2";
        // The pager creates pages lazily, so the wait covers both the fragment and its view.
        idleUntil(() -> pages.findFragmentByTag(tag) != null && pages.findFragmentByTag(tag).getView() != null);
        RecyclerView groups = pages.findFragmentByTag(tag).getView().findViewById(R.id.rv);
        idleUntil(() -> laidOut(groups).getChildCount() > 0);
        View name = groups.getChildAt(0).findViewById(R.id.tv_name);
        // A first row without a name field is the empty placeholder. This tells a listed group
        // apart from an empty result.
        return name != null ? ((TextView) name).getText().toString() : allText(groups);
    }

    @Test
    public void keepsEachSwitchAndShowsItWhenReopened() throws Exception {
        User me = signUp("13800138001", "小明");
        User wang = otherUser("13800138002", "王芳");
        Group hiking = server.createGroup(me, "周末爬山群");
        hiking.members.add(wang.id);
        // Nearby display is on by default, so the new group is found before any switch changes.
        assertEquals("周末爬山群", nearbyGroups());

        GroupAdminActivity admin = openAdmin("周末爬山群");
        // Both image toggles start closed, shown by the closed-button drawable.
        assertEquals(R.drawable.group_btn_close, image(admin, R.id.iv_msg));
        assertEquals(R.drawable.group_btn_close, image(admin, R.id.iv_mem));
        assertTrue(open(admin, R.id.switch_near_show));
        assertFalse(open(admin, R.id.switch_anonymous));
        assertFalse(open(admin, R.id.switch_group_silent));

        admin.findViewById(R.id.rl_group_msg).performClick();
        // The first tap on this row makes the server store "2" in isAuther. The wait ends once
        // that request has landed.
        idleUntil(() -> "2".equals(hiking.isAuther));
        admin.findViewById(R.id.rl_group_mem).performClick();
        idleUntil(() -> "2".equals(hiking.isProtect));
        admin.findViewById(R.id.rl_near_show).performClick();
        // The switch flips only after the server answered, so the server field can be checked
        // right after.
        idleUntil(() -> !open(admin, R.id.switch_near_show));
        assertFalse(hiking.openNearby);
        admin.findViewById(R.id.rl_anonymous).performClick();
        idleUntil(() -> open(admin, R.id.switch_anonymous));
        assertTrue(hiking.anonymous);
        admin.findViewById(R.id.rl_group_silent).performClick();
        // The mute switch also sends a command message, so the wait includes the stub chat service
        // receiving it.
        idleUntil(() -> open(admin, R.id.switch_group_silent) && !server.chat.messages.isEmpty());
        assertTrue(hiking.forbiddenSay);
        // No other message was sent in this test, so the first stored message is the mute command.
        Chat.Message mute = server.chat.messages.get(0);
        assertEquals("cmd", mute.type);
        assertEquals("action_group_mute", mute.body);
        assertEquals(hiking.emchatId, mute.to);
        assertEquals(me.emchatName, mute.from);

        // A new admin screen loads from the server. Every state must therefore match what the
        // clicks stored: images open, nearby off, anonymous on and mute on.
        GroupAdminActivity again = openAdmin("周末爬山群");
        assertEquals(R.drawable.group_btn_open, image(again, R.id.iv_msg));
        assertEquals(R.drawable.group_btn_open, image(again, R.id.iv_mem));
        assertFalse(open(again, R.id.switch_near_show));
        assertTrue(open(again, R.id.switch_anonymous));
        assertTrue(open(again, R.id.switch_group_silent));
        // With nearby display switched off, the group no longer comes back from the nearby search,
        // so the page shows its empty text.
        assertEquals("暂无数据", nearbyGroups());
    }

    @Test
    public void keepsTheRedPacketLimitsAndRefusesAnEmptyMinimumAndAPacketOutsideThem() throws Exception {
        User me = signUp("13800138001", "小明");
        Group hiking = server.createGroup(me, "周末爬山群");

        GroupAdminActivity admin = openAdmin("周末爬山群");
        admin.findViewById(R.id.tv_group_gift_limit).performClick();
        GroupGiftLimitActivity limits = next(admin, GroupGiftLimitActivity.class);
        // With no limits stored, the screen shows this toast after loading. Waiting for it makes
        // sure the load has finished before any input.
        idleUntil(() -> "暂未设置红包金额限制".equals(ShadowToast.getTextOfLatestToast()));

        // The commit button is enabled while the fields are empty, so the empty-minimum check must
        // happen on click.
        assertTrue(limits.findViewById(R.id.btn_commit).isEnabled());
        limits.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入最小金额", ShadowToast.getTextOfLatestToast());
        // The empty minimum is refused on the device: no limit request reached the server.
        assertFalse(server.requests.contains("/Api/Group/max_min_money"));

        ((EditText) limits.findViewById(R.id.et_min_amount)).setText("1");
        ((EditText) limits.findViewById(R.id.et_max_amount)).setText("200");
        limits.findViewById(R.id.btn_commit).performClick();
        idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Input of 1 and 200 comes back with two decimals. BigDecimal.equals also compares scale,
        // so 1.00 is expected here, not 1.
        assertEquals(new BigDecimal("1.00"), hiking.minMoney);
        assertEquals(new BigDecimal("200.00"), hiking.maxMoney);

        // Closing the limits screen means the next click starts a new one, which must load the
        // saved values.
        limits.finish();
        admin.findViewById(R.id.tv_group_gift_limit).performClick();
        GroupGiftLimitActivity again = next(admin, GroupGiftLimitActivity.class);
        EditText min = again.findViewById(R.id.et_min_amount);
        // The saved minimum shows as 1.00, the server's two-decimal form, not the 1 that was
        // typed.
        idleUntil(() -> "1.00".equals(min.getText().toString()));
        assertEquals("200.00", ((EditText) again.findViewById(R.id.et_max_amount)).getText().toString());

        // a packet for the group outside its limits is refused with the server's reason, and costs nothing
        me.payPwd = "123456";
        // The balance covers the packet, so a refusal can only come from the group's limits.
        me.balance = new BigDecimal("10.00");
        ChatActivity chat = openGroupChat("周末爬山群");
        // The chat gets the group's info asynchronously; the red-packet screen is opened only
        // after this private field is set.
        idleUntil(() -> ReflectionHelpers.getField(chat, "localGroupId") != null); // the group's info came
        SendRedpackActivity send = redPacketItem(chat, SendRedpackActivity.class);
        ((EditText) send.findViewById(R.id.et_red_count)).setText("1");
        ((EditText) send.findViewById(R.id.et_red_money)).setText("0.5");
        send.findViewById(R.id.send_red_packet).performClick();
        pay(send, "10.00", "123456");
        idleUntil(() -> "本群红包金额为1.00-200.00元".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after the refusal. The balance and the server's packet store are
        // both unchanged.
        assertFalse(send.isFinishing());
        assertEquals(new BigDecimal("10.00"), me.balance);
        assertTrue(server.redPackets.packets.isEmpty());
    }

    /** 通讯录 → 我的群组 → the group's chat, once the group's info came. */
    ChatActivity openGroupChat(String groupName) {
        MainActivity main = openContactsTab();
        main.findViewById(R.id.tv_group).performClick();
        RecyclerView groups = main.findViewById(R.id.group_recycle);
        // Waits until the first row is a real group row rather than the placeholder. The first row
        // is then opened, so the user should belong to just this group.
        idleUntil(() -> laidOut(groups).getChildCount() > 0 && groups.getChildAt(0).findViewById(R.id.tv_group_name) != null);
        groups.getChildAt(0).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        // The title is checked with startsWith, which allows text after the group name.
        idleUntil(() -> ((TextView) chat.findViewById(R.id.tv_title_name)).getText().toString().startsWith(groupName));
        return chat;
    }

    /** The owner's 全员禁言 switch as his app flips it: the server's setting, then the command to the group's online members. */
    void ownerMutes(User owner, Group g, boolean on) throws Exception {
        // The server's setting takes "1" to mute and "0" to unmute.
        post("/Api/Group/forbidden_say", "token", owner.token, "group_id", g.emchatId, "status", on ? "1" : "0");
        // Logs the owner into the stub chat service to get a token for its send endpoint.
        String token = JSON.parseObject(post("/chat/login", "username", owner.emchatName, "password", owner.emchatPassword))
                .getJSONObject("data").getString("token");
        post("/chat/send", "username", owner.emchatName, "token", token, "to", g.emchatId, "chat_type", "group",
                "type", "cmd", "body", on ? "action_group_mute" : "action_group_mute_cancel", "online_only", "1");
    }

    @Test
    public void aMembersChatFallsSilentWhileTheGroupIsMuted() throws Exception {
        User me = signUp("13800138001", "小明");
        User wang = otherUser("13800138002", "王芳");
        // Here another user owns the group, so the signed-in user is a plain member.
        Group hiking = server.createGroup(wang, "周末爬山群");
        hiking.members.add(me.id);

        ChatActivity chat = openGroupChat("周末爬山群");
        EditText input = chat.findViewById(R.id.et_sendmessage);
        assertTrue(input.isEnabled());

        ownerMutes(wang, hiking, true);
        // The member's input goes disabled only after the pushed command arrives.
        idleUntil(() -> !input.isEnabled());
        assertEquals("全员禁言中", input.getHint().toString());
        assertFalse(chat.findViewById(R.id.btn_send).isEnabled());
        // Sends as the member straight to the stub chat service with his chat token, past the
        // disabled input, to check that the server refuses too.
        String refused = post("/chat/send", "username", me.emchatName, "token", server.chat.account(me.emchatName).token,
                "to", hiking.emchatId, "chat_type", "group", "type", "txt", "body", "有人吗");
        assertTrue(refused.contains("全员禁言中"));

        // A chat opened during the mute must start disabled, so the muted state is loaded as well
        // as pushed.
        ChatActivity again = openGroupChat("周末爬山群");
        EditText input2 = again.findViewById(R.id.et_sendmessage);
        idleUntil(() -> !input2.isEnabled());

        ownerMutes(wang, hiking, false);
        // The unmute command re-enables both open chats, the old one and the new one.
        idleUntil(() -> input2.isEnabled() && input.isEnabled());
        assertTrue(again.findViewById(R.id.btn_send).isEnabled());
    }
}
