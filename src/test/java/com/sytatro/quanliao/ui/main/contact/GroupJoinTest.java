/*
 * Tests finding a group from 通讯录 → 查找群组 and joining it. searchGroups types a keyword and waits for
 * any row, including the empty-result row. groupProfile opens the first result's profile once its
 * join button shows. The first test joins an open group directly and lands in its chat. The second
 * makes the group require approval, so the request waits until the owner approves it from the
 * group tab of the new friends screen.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.chatuidemo.ui.SearchGroupActivity;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Group;
import stubserver.User;

import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.laidOut;
import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.openContactsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a group from 通讯录 → 查找群组 and joining it, at once or through a request its owner lets in. */
@RunWith(RobolectricTestRunner.class)
public class GroupJoinTest extends AppTestSupport {

    /** 通讯录 → 查找群组, the keyword typed into its search box: the screen once the answer shows. */
    static SearchGroupActivity searchGroups(String keyword) {
        MainActivity main = openContactsTab();
        main.findViewById(R.id.cl_group).performClick();
        SearchGroupActivity search = next(main, SearchGroupActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        RecyclerView found = search.findViewById(R.id.rv);
        // Any child ends the wait, so a search with no match returns once the empty-result row is
        // shown.
        idleUntil(() -> laidOut(found).getChildCount() > 0);
        return search;
    }

    /** The group's 群资料 from a search by its name, with 加入群聊 shown. */
    static GroupSimpleDetailActivity groupProfile(String name) {
        SearchGroupActivity search = searchGroups(name);
        RecyclerView found = search.findViewById(R.id.rv);
        // The named group must be the first result, even with other groups on the server.
        assertEquals(name, text(found.getChildAt(0), R.id.tv_name));
        found.getChildAt(0).performClick();
        GroupSimpleDetailActivity profile = next(search, GroupSimpleDetailActivity.class);
        idleUntil(() -> profile.findViewById(R.id.btn_add_to_group).isShown());
        return profile;
    }

    @Test
    public void findsAGroupByItsNameJoinsItAndOpensItsChat() throws Exception {
        User me = signUp("13800138001", "小明");
        User owner = otherUser("13800138002", "王芳");
        Group hiking = server.createGroup(owner, "周末爬山群");
        server.createGroup(owner, "读书会");

        GroupSimpleDetailActivity profile = groupProfile("周末爬山群");
        profile.findViewById(R.id.btn_add_to_group).performClick();
        // Joining is asynchronous, so this waits until the next activity has been started before
        // reading it.
        idleUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        ChatActivity chat = next(profile, ChatActivity.class);
        idleUntil(() -> "周末爬山群".contentEquals(((android.widget.TextView) chat.findViewById(R.id.tv_title_name)).getText()));
        assertTrue(hiking.members.contains(me.id));

        MainActivity main = openContactsTab();
        main.findViewById(R.id.tv_group).performClick();
        RecyclerView groups = main.findViewById(R.id.group_recycle);
        // The joined group is the only one in my group list.
        idleUntil(() -> laidOut(groups).getChildCount() == 1 && groups.getChildAt(0).findViewById(R.id.tv_group_name) != null);
        assertEquals("周末爬山群", text(groups.getChildAt(0), R.id.tv_group_name));

        RecyclerView none = searchGroups("潜水俱乐部").findViewById(R.id.rv);
        // No match shows a single placeholder row instead of an empty list.
        assertEquals(1, none.getChildCount());
        assertEquals("暂无数据", allText(none.getChildAt(0)));
    }

    @Test
    public void aRequestToAVerifyingGroupWaitsUntilItsOwnerLetsTheUserIn() throws Exception {
        User owner = signUp("13800138002", "王芳");
        User me = signUp("13800138001", "小明");
        Group hiking = server.createGroup(owner, "周末爬山群");
        // isAuther "2" makes the group require the owner's approval, as the rest of the test
        // shows.
        hiking.isAuther = "2";

        GroupSimpleDetailActivity profile = groupProfile("周末爬山群");
        profile.findViewById(R.id.btn_add_to_group).performClick();
        // The request is stored per user with status "0", meaning it is still pending.
        idleUntil(() -> "0".equals(hiking.joinRequests.get(me.id)));
        assertFalse(hiking.members.contains(me.id));
        // No chat is opened while the request is pending.
        assertEquals(null, shadowOf(profile).peekNextStartedActivity());

        logIn(server.users.get("13800138002"));
        MainActivity main = openContactsTab();
        main.findViewById(R.id.cl_new_friends).performClick();
        NewFriendActivity requests = next(main, NewFriendActivity.class);
        // The group tab switches the pager to page 1, where group join requests are listed.
        requests.findViewById(R.id.tv_group).performClick();
        ViewPager pages = requests.findViewById(R.id.apply_viewpager);
        assertEquals(1, pages.getCurrentItem());
        RecyclerView applies = requests.findViewById(R.id.group_apply_recycle);
        // Waits until the single request row shows its action button.
        idleUntil(() -> laidOut(applies).getChildCount() == 1 && applies.getChildAt(0).findViewById(R.id.tv_btn) != null);
        assertEquals("小明", text(applies.getChildAt(0), R.id.tv_name));
        assertEquals("申请加入：周末爬山群", text(applies.getChildAt(0), R.id.tv_group_name));

        applies.getChildAt(0).findViewById(R.id.tv_btn).performClick();
        // After approval the row stays in the list, its button reads 已通过, and the requester
        // becomes a member.
        idleUntil(() -> laidOut(applies).getChildCount() == 1 && "已通过".equals(text(applies.getChildAt(0), R.id.tv_btn)));
        assertTrue(hiking.members.contains(me.id));
    }
}
