/*
 * Checks a friend's profile screen and the friend settings behind it, against both the screens and
 * the server's records of each user. Static helpers form a chain that other friends tests reuse:
 * friendList opens the contacts tab and waits for a row count, profile taps a row and builds the
 * started screen with open, settings presses the more button, and returnTo passes a finished
 * screen's result back. Robolectric only records started activities, so open builds each one from
 * its recorded intent and returns the controller, which tests keep in order to pause and resume
 * that screen later. message and feedOf call the server's endpoints as the other user would.
 */
package com.sytatro.quanliao.ui.main.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.album.preview.MyPreviewActivity;
import com.sytatro.quanliao.ui.main.contact.GreetActivity;
import com.sytatro.quanliao.ui.main.contact.NewFriendActivity;
import com.sytatro.quanliao.ui.main.contact.NewFriendTest;
import com.sytatro.quanliao.ui.main.find.friendcircle.FriendCircleActivity;
import com.sytatro.quanliao.ui.main.friendcircle.FriendCircleFragment;
import com.sytatro.quanliao.widget.EaseContactList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A friend's profile (详细资料) from the contacts tab, and the friend settings behind its "more" button (资料设置): the
 * remark, the two moments switches, pinning his chat and deleting the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendProfileTest extends AppTestSupport {

    // ---- steps the friends tests share ----

    /** The contacts tab's friend list, once it shows `count` friends. */
    public static ListView friendList(MainActivity main, int count) {
        // The tab is clicked on every call, so the helper works from any tab of the home screen.
        main.findViewById(R.id.tab_contact).performClick();
        ListView friends = ((EaseContactList) main.findViewById(R.id.contact_list)).getListView();
        // Waits for exactly `count` rows, so a call with 0 passes only once the list is empty.
        idleUntil(() -> friends.getAdapter().getCount() == count);
        return friends;
    }

    /** The name the contacts tab shows in the row. */
    public static String friendName(ListView friends, int row) {
        // Builds a fresh row view from the adapter, with no view to reuse, so this works without a
        // layout pass.
        return text(friends.getAdapter().getView(row, null, friends), R.id.name);
    }

    /** Taps the friend's row of the contacts tab: his profile, once loaded. */
    public static ActivityController<UserInfoActivity> profile(MainActivity main, int row) {
        // Waiting for row + 1 rows makes sure the tapped row exists. The click passes row as the
        // position and 0 as the id.
        ListView friends = friendList(main, row + 1);
        friends.performItemClick(friends.getAdapter().getView(row, null, friends), row, 0);
        ActivityController<UserInfoActivity> profile = open(main, UserInfoActivity.class);
        // The more button turning visible is taken as the sign that the profile has loaded.
        idleUntil(() -> profile.get().findViewById(R.id.btn_set_more).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** The screen that `from` started last, launched as the system would, with its controller. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be
        // opened only once. The started class is checked before the screen is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with the recorded intent gives the screen the extras it was started with; setup
        // takes it through creation to resumed and visible.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The profile's more button: the friend settings. */
    public static SetUserInfoActivity settings(UserInfoActivity profile) {
        profile.findViewById(R.id.btn_set_more).performClick();
        return next(profile, SetUserInfoActivity.class);
    }

    /** Presses the positive button of the dialog on top. */
    public static void confirm() {
        // Only the latest dialog is pressed, and it must be a support AlertDialog, or the cast
        // fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Hands what the finished screen set to the screen that started it for a result. */
    public static void returnTo(Activity caller, Activity finished) {
        ShadowActivity done = shadowOf(finished);
        // receiveResult matches the finished screen's own intent to the caller's recorded start
        // for a result, then delivers the result code and data that the finished screen set.
        shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
    }

    /** A chat message from one user to another through the server's chat part (as from his phone). */
    public void message(User from, User to, String body) throws Exception {
        // Logs the sender in for a chat token, then sends to the receiver's chat name without a
        // chat_type.
        String token = JSON.parseObject(post("/chat/login", "username", from.emchatName, "password",
                from.emchatPassword)).getJSONObject("data").getString("token");
        post("/chat/send", "username", from.emchatName, "token", token, "to", to.emchatName, "body", body);
    }

    /** The contents of the friends' moments feed the server gives the user. */
    List<String> feedOf(User user) throws Exception {
        List<String> contents = new ArrayList<>();
        // Reads data.community from the server's feed endpoint and keeps each entry's
        // community_content, in the order the server gives them.
        for (Object m : JSON.parseObject(post("/Api/Community/get_community_list_1_1", "token", user.token))
                .getJSONObject("data").getJSONArray("community")) {
            contents.add(((JSONObject) m).getString("community_content"));
        }
        return contents;
    }

    // ---- the jobs ----

    @Test
    public void showsTheFriendsProfileWithHisMomentsPictures() throws Exception {
        User me = signUp("13800138201", "小明");
        User friend = otherUser("13800138202", "王芳");
        // These fields are set on the server's user object before the app is started, so the
        // profile loads them from the server.
        friend.userName = "wangfang88";
        friend.address = "广东深圳";
        friend.avatar = server.baseUrl() + "/quanliaoresult/photo/wangfang.jpg";
        server.makeFriends(me, friend);
        // One moment with two image URLs, which the profile's picture strip is expected to show as
        // two items.
        server.moments.post(friend, "周末去爬山", server.baseUrl() + "/circle/img?id=1", server.baseUrl() + "/circle/img?id=2");

        UserInfoActivity profile = profile(Robolectric.buildActivity(MainActivity.class).setup().get(), 0).get();
        assertEquals("王芳", text(profile, R.id.tv_user_nickname));
        // The number and the region are shown behind their fixed prefixes.
        assertEquals("圈聊号：wangfang88", text(profile, R.id.tv_quan_num));
        assertEquals("地区：广东深圳", text(profile, R.id.tv_user_address));
        RecyclerView pictures = profile.findViewById(R.id.circle_info_recycle);
        assertEquals(2, pictures.getAdapter().getItemCount());

        profile.findViewById(R.id.iv_user_head).performClick();
        MyPreviewActivity preview = next(profile, MyPreviewActivity.class);
        // Tapping the avatar opens the preview with the avatar URL first in its "urls" list.
        assertEquals(friend.avatar, ((List<?>) preview.getIntent().getSerializableExtra("urls")).get(0));

        profile.findViewById(R.id.ll_friend_circle).performClick();
        FriendCircleActivity moments = next(profile, FriendCircleActivity.class);
        RecyclerView feed = ((SuperRecyclerView) moments.findViewById(R.id.recyclerView)).getRecyclerView();
        idleUntil(() -> feed.getAdapter().getItemCount() == 1);
        // A manual measure and layout at 1080 by 4000 makes the RecyclerView bind a holder for
        // position 0, so its text can be read.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 4000);
        assertEquals("周末去爬山", text(feed.findViewHolderForAdapterPosition(0).itemView, R.id.contentTv));
    }

    @Test
    public void thePinSwitchOfAFriendFoundBySearchPinsHisChat() throws Exception {
        User me = signUp("13800138241", "小明");
        User friend = otherUser("13800138242", "王芳");
        server.makeFriends(me, friend);

        // The friend is found by phone number in the add-friend search instead of the contacts
        // list.
        NewFriendActivity newFriends = NewFriendTest.newFriends(Robolectric.buildActivity(MainActivity.class).setup().get());
        newFriends.findViewById(R.id.iv_btn_add).performClick();
        SearchUserActivity search = next(newFriends, SearchUserActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("13800138242");
        search.findViewById(R.id.btn_search).performClick();
        View found = search.findViewById(R.id.ll_result);
        idleUntil(() -> found.getVisibility() == View.VISIBLE);
        found.performClick(); // the profile by his user id alone
        UserInfoActivity profile = next(search, UserInfoActivity.class);
        idleUntil(() -> profile.findViewById(R.id.btn_set_more).getVisibility() == View.VISIBLE);
        EaseSwitchButton top = settings(profile).findViewById(R.id.switch_top);
        top.performClick();
        // Waits for the switch to turn on, then checks that the chat client's conversation with
        // the friend carries the pin marker.
        idleUntil(top::isSwitchOpen);

        assertTrue(EMClient.getInstance().chatManager().getConversation(friend.emchatName).getExtField().startsWith("is_top_"));
    }

    @Test
    public void aRemarkShowsInsteadOfTheNicknameForTheUserWhoSetIt() throws Exception {
        User me = signUp("13800138211", "小明");
        User friend = otherUser("13800138212", "王芳");
        server.makeFriends(me, friend);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<UserInfoActivity> profile = profile(main, 0);
        SetUserInfoActivity settings = settings(profile.get());
        settings.findViewById(R.id.ll_set_mark).performClick();
        GreetActivity greet = next(settings, GreetActivity.class);
        ((EditText) greet.findViewById(R.id.et_remark)).setText("芳芳");
        greet.findViewById(R.id.btn_save).performClick();
        idleUntil(greet::isFinishing);
        // The remark screen has finished with a result, which is handed to the settings screen
        // here.
        returnTo(settings, greet);

        // The remark is stored on the user's side only; the friend's aliases stay empty.
        assertEquals("芳芳", me.aliases.get(friend.id));
        assertTrue(friend.aliases.isEmpty());
        ListView friends = friendList(main, 1);
        idleUntil(() -> "芳芳".equals(friendName(friends, 0)));
        settings.finish();
        profile.pause().resume(); // back on the profile, which loads again
        idleUntil(() -> "芳芳".equals(text(profile.get(), R.id.tv_user_nickname)));
        // The remark takes the nickname's place, and the nickname moves to the second line with
        // its prefix.
        assertEquals("昵称：王芳", text(profile.get(), R.id.tv_name2));
    }

    @Test
    public void theMomentsSwitchesHideMyMomentsFromHimAndHisFromMe() throws Exception {
        User me = signUp("13800138221", "小明");
        User friend = otherUser("13800138222", "王芳");
        server.makeFriends(me, friend);
        server.moments.post(me, "我的动态");
        server.moments.post(friend, "她的动态");

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        ActivityController<UserInfoActivity> profile = profile(main, 0);
        SetUserInfoActivity settings = settings(profile.get());
        EaseSwitchButton notHeSee = settings.findViewById(R.id.switch_not_he_see);
        EaseSwitchButton notSeeHim = settings.findViewById(R.id.switch_not_see_him);
        // Each switch is waited on before the next one is clicked.
        notHeSee.performClick();
        idleUntil(notHeSee::isSwitchOpen);
        notSeeHim.performClick();
        idleUntil(notSeeHim::isSwitchOpen);

        // The server records both settings. The friend's feed then holds only his own moment, not
        // the user's.
        assertTrue(me.momentsHiddenFrom.contains(friend.id));
        assertTrue(me.momentsNotSeen.contains(friend.id));
        assertEquals(Collections.singletonList("她的动态"), feedOf(friend));
        settings.finish();
        screen.pause().resume(); // back on the home screen, whose pages load again
        main.findViewById(R.id.tab_find).performClick();
        RecyclerView[] feed = new RecyclerView[1];
        // The find tab's pages are child fragments of "tab3". On each poll the loop looks for a
        // FriendCircleFragment that has a view, and the wait ends once its feed holds one item.
        idleUntil(() -> {
            for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("tab3").getChildFragmentManager().getFragments()) {
                if (page instanceof FriendCircleFragment && page.getView() != null) {
                    feed[0] = ((SuperRecyclerView) page.getView().findViewById(R.id.recyclerView)).getRecyclerView();
                }
            }
            return feed[0] != null && feed[0].getAdapter().getItemCount() == 1;
        });
        // The user's feed keeps only the user's own moment now that the friend's is hidden.
        assertEquals(Collections.singletonList("我的动态"), feedOf(me));

        // kept by the server: the settings, opened again from the profile, show both on
        SetUserInfoActivity again = settings(profile(main, 0).get());
        assertTrue(((EaseSwitchButton) again.findViewById(R.id.switch_not_he_see)).isSwitchOpen());
        assertTrue(((EaseSwitchButton) again.findViewById(R.id.switch_not_see_him)).isSwitchOpen());
    }

    @Test
    public void deletingTheFriendEndsItForBothAndClosesHisChat() throws Exception {
        User me = signUp("13800138231", "小明");
        User friend = otherUser("13800138232", "王芳");
        server.makeFriends(me, friend);
        message(friend, me, "在吗？");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The friend's message must have created a conversation before the chat is opened from the
        // profile.
        idleUntil(() -> EMClient.getInstance().chatManager().getConversation(friend.emchatName) != null);
        ActivityController<UserInfoActivity> profile = profile(main, 0);
        profile.get().findViewById(R.id.ll_send_msg).performClick();
        ChatActivity chat = next(profile.get(), ChatActivity.class);
        SetUserInfoActivity settings = settings(profile.get());
        settings.findViewById(R.id.btn_delete_friend).performClick();
        confirm();
        idleUntil(settings::isFinishing);
        returnTo(profile.get(), settings);

        // Deleting ends the friendship on both sides on the server, removes the local
        // conversation, and finishes both the open chat and the profile.
        assertTrue(me.friends.isEmpty());
        assertTrue(friend.friends.isEmpty());
        assertNull(EMClient.getInstance().chatManager().getConversation(friend.emchatName));
        assertTrue(chat.isFinishing());
        assertTrue(profile.get().isFinishing());
        // The contacts list is expected to reach zero rows after the delete.
        friendList(main, 0);
    }
}
