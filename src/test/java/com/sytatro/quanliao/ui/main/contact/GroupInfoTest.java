/*
 * Tests the group info screen as a member sees it, opened from the group's chat, and the screens
 * it leads to: all members, a member profile, the group nickname and the QR code. openGroupInfo
 * goes from the contacts tab through 我的群组 into the chat and then the info, waiting until the
 * server data, the chat service's group and the switch listeners are all ready. The names helper
 * reads every grid cell through the adapter. say acts as another user's chat client over the stub
 * server's HTTP endpoints, which sets the order of conversations before the pin switch is tested.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ChatTest;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Group;
import stubserver.User;

import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.laidOut;
import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.openContactsTab;
import static com.sytatro.quanliao.ui.main.contact.GroupEditTest.editor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** 群聊信息 as a member sees it: opened from the group chat, with the members and their profiles. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest extends AppTestSupport {

    /** 通讯录 → 我的群组 → the group's chat → its info button: the group info once the server answered. */
    static GroupDetailActivity openGroupInfo(String groupName) {
        // Other tests use this as their way into the group info screen.
        return openGroupInfo(openGroupChat(groupName));
    }

    static ChatActivity openGroupChat(String groupName) {
        MainActivity main = openContactsTab();
        main.findViewById(R.id.tv_group).performClick();
        RecyclerView groups = main.findViewById(R.id.group_recycle);
        // Waits until the first row is a real group row with a name view, not just any child.
        idleUntil(() -> laidOut(groups).getChildCount() > 0 && groups.getChildAt(0).findViewById(R.id.tv_group_name) != null);
        int row = 0;
        while (!groupName.equals(text(groups.getChildAt(row), R.id.tv_group_name))) row++;
        groups.getChildAt(row).performClick();
        return next(main, ChatActivity.class);
    }

    static GroupDetailActivity openGroupInfo(ChatActivity chat) {
        chat.findViewById(R.id.iv_group_info).performClick();
        GroupDetailActivity info = next(chat, GroupDetailActivity.class);
        // both the server's info and the chat service's group (which the switches and the pickers read),
        // and the switches bound to it
        idleUntil(() -> info.beans != null && info.mGridView.getAdapter() != null
                && EMClient.getInstance().groupManager().getGroup(info.groupId) != null
                && info.mswitch.hasOnClickListeners());
        // The returned screen is ready for its switches and pickers to be used.
        return info;
    }

    /** The texts of a grid's name views, in order. */
    static String names(GridView grid) {
        // Each cell comes from adapter.getView with no reused view, so every item is counted, not
        // only those on screen.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_name);
            // Cells with an empty name are skipped, and the names are joined with commas.
            if (name.getText().length() > 0) names.append(names.length() == 0 ? "" : ",").append(name.getText());
        }
        return names.toString();
    }

    /** A picture put into the server's object store, as the user's avatar. */
    void avatar(User u, String key) throws Exception {
        // Uploads a small image with an HTTP PUT to the stub object store, so the later avatar
        // fetch finds a file there.
        Request put = new Request.Builder().url(server.files.url(key))
                .put(RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'})).build();
        new OkHttpClient().newCall(put).execute().close();
        // The user's avatar is set to the same URL that received the upload.
        u.avatar = server.files.url(key);
    }

    @Test
    public void showsTheGroupFromItsChatWithEveryMemberAndTheirProfiles() throws Exception {
        User me = signUp("13800138001", "小明");
        User owner = otherUser("13800138002", "王芳");
        User other = otherUser("13800138003", "李雷");
        avatar(owner, "avatar/wangfang.png");
        Group hiking = server.createGroup(owner, "周末爬山群");
        hiking.about = "周六早上八点集合";
        hiking.members.add(me.id);
        hiking.members.add(other.id);

        GroupDetailActivity info = openGroupInfo("周末爬山群");
        assertEquals("周末爬山群", info.tvGroupName.getText().toString());
        assertEquals("周六早上八点集合", info.tvAnnouncement.getText().toString());
        // The grid lists the owner first, then the other members in the order they were added.
        assertEquals("王芳,小明,李雷", names(info.mGridView));
        // The avatar URL is served under /quanliaoresult/, and this waits until the screen has
        // fetched the owner's picture.
        idleUntil(() -> server.requests.contains("/quanliaoresult/avatar/wangfang.png"));
        // A member who is not the owner is offered to leave the group.
        assertEquals("退出该群", info.btnCreate.getText().toString());

        info.tvLook.performClick();
        GroupMemberActivity all = next(info, GroupMemberActivity.class);
        // The member list separates the owner and admins from plain members, so only the two plain
        // members are counted here.
        idleUntil(() -> all.mgvMem.getAdapter().getCount() == 2);
        assertEquals("王芳", names(all.mgvOwner));
        assertEquals(0, all.mgvAdmin.getAdapter().getCount());
        assertEquals("小明,李雷", names(all.mgvMem));

        // Position 1 is the second plain member.
        all.mgvMem.performItemClick(null, 1, 1);
        UserInfoActivity profile = next(all, UserInfoActivity.class);
        TextView nickname = profile.findViewById(R.id.tv_user_nickname);
        idleUntil(() -> "李雷".contentEquals(nickname.getText()));
        assertTrue(server.requests.contains("/Api/Group/getGroupMemberList"));
    }

    @Test
    public void myNicknameInTheGroupShowsInTheMemberList() throws Exception {
        User me = signUp("13800138001", "小明");
        User owner = otherUser("13800138002", "王芳");
        Group hiking = server.createGroup(owner, "周末爬山群");
        hiking.members.add(me.id);

        GroupDetailActivity info = openGroupInfo("周末爬山群");
        // Before any change, the group nickname shows the account's own nickname.
        assertEquals("小明", info.tv_group_user_name.getText().toString());
        info.findViewById(R.id.ll_user_name).performClick();
        UserNameActivity nickname = next(info, UserNameActivity.class);
        assertEquals("小明", nickname.mEditText.getText().toString());
        nickname.mEditText.setText("爬山小明");
        nickname.tvRightBlue.performClick();
        idleUntil(nickname::isFinishing);
        // The server keeps group nicknames per member id.
        assertEquals("爬山小明", hiking.nicknames.get(me.id));

        info.tvLook.performClick();
        GroupMemberActivity all = next(info, GroupMemberActivity.class);
        idleUntil(() -> all.mgvMem.getAdapter().getCount() == 1);
        assertEquals("爬山小明", names(all.mgvMem));
        assertEquals("王芳", names(all.mgvOwner));
    }

    @Test
    public void theQrCodeDialogShowsTheServersPictureOfTheGroup() throws Exception {
        User me = signUp("13800138001", "小明");
        Group hiking = server.createGroup(me, "周末爬山群");
        server.createGroup(me, "读书会");

        GroupDetailActivity info = openGroupInfo("周末爬山群");
        info.findViewById(R.id.ll_qrcode).performClick();
        DialogFragment code = editor(info);
        ImageView picture = code.getView().findViewById(R.id.iv_qr_code);
        // The QR picture is keyed by the group's chat id, not by its server id, as the next
        // assertion also checks.
        String path = "/quanliaoresult/qrcode/group_" + hiking.emchatId + ".png";
        idleUntil(() -> server.requests.contains(path) && picture.getDrawable() != null);
        assertEquals("image/png", server.files.get("qrcode/group_" + hiking.emchatId + ".png").contentType);
        assertFalse(server.requests.contains("/quanliaoresult/qrcode/group_" + hiking.id + ".png"));
    }

    /** Another user's chat client: logs in to the chat server and sends a text to a user or a group. */
    void say(User from, String to, String chatType, String text) throws Exception {
        // Logs in to the stub chat server with the user's chat credentials and reads the token
        // from data.token.
        String token = JSON.parseObject(post("/chat/login", "username", from.emchatName, "password", from.emchatPassword))
                .getJSONObject("data").getString("token");
        post("/chat/send", "username", from.emchatName, "token", token, "to", to, "chat_type", chatType,
                "type", "txt", "body", text);
    }

    /** 消息: the conversation list once it shows the number of rows. */
    static ListView conversations(int rows) {
        // Builds a fresh main screen each time, so the order shown reflects the stored state.
        return ChatTest.conversations(Robolectric.buildActivity(MainActivity.class).setup().get(), rows);
    }

    static String firstName(ListView list) {
        // Builds row 0 straight from the adapter to read the first conversation's name.
        View row = list.getAdapter().getView(0, null, list);
        return text(row, R.id.name);
    }

    @Test
    public void theMuteBlockAndPinSwitchesAreKeptAndThePinnedGroupComesFirst() throws Exception {
        User me = signUp("13800138001", "小明");
        User owner = otherUser("13800138002", "王芳");
        User friend = otherUser("13800138003", "李雷");
        server.makeFriends(me, friend);
        Group hiking = server.createGroup(owner, "周末爬山群");
        hiking.members.add(me.id);
        // The group message is sent first, then the clock is made to move on, so the private
        // message has a later time and normally heads the list.
        say(owner, hiking.emchatId, "group", "大家好");
        long sent = System.currentTimeMillis();
        idleUntil(() -> System.currentTimeMillis() > sent);
        say(friend, me.emchatName, "single", "在吗");
        // Before pinning, the group is not the first conversation.
        assertNotEquals("周末爬山群", firstName(conversations(2)));

        GroupDetailActivity info = openGroupInfo("周末爬山群");
        // All three switches start off.
        assertFalse(info.mswitch.isSwitchOpen() || info.pingbi_message.isSwitchOpen() || info.switch_top.isSwitchOpen());
        info.mswitch.performClick();
        idleUntil(() -> info.mswitch.isSwitchOpen());
        info.pingbi_message.performClick();
        idleUntil(() -> info.pingbi_message.isSwitchOpen());
        info.switch_top.performClick();
        idleUntil(() -> info.switch_top.isSwitchOpen());
        // The mute switch (mswitch) and the block switch (pingbi_message) are stored on the server
        // per member; the pin is shown by the conversation order instead.
        assertTrue(hiking.mutedBy.contains(me.id));
        assertTrue(hiking.blockedBy.contains(me.id));

        // A second, fresh info screen shows all three switches still on.
        GroupDetailActivity again = openGroupInfo("周末爬山群");
        assertTrue(again.mswitch.isSwitchOpen());
        assertTrue(again.pingbi_message.isSwitchOpen());
        assertTrue(again.switch_top.isSwitchOpen());
        // Pinning moves the group above the newer private conversation.
        assertEquals("周末爬山群", firstName(conversations(2)));
    }
}
