/*
 * Robolectric tests that press the group info screen's last button to quit or dissolve a group.
 * They then check the stub server's group, the chat SDK's local conversation and the contacts
 * tab's group list. leave opens the group info from a chat, confirms the dialog and waits for the
 * info screen to finish. It then hands that screen's result code back to the chat, since no real
 * activity stack delivers it. noGroups opens the contacts tab afresh and waits for the empty
 * placeholder. Each test first builds its users and group on the stub server, so the screens load
 * from that state.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Group;
import stubserver.User;

import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.laidOut;
import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.openContactsTab;
import static com.sytatro.quanliao.ui.main.contact.GroupInfoTest.conversations;
import static com.sytatro.quanliao.ui.main.contact.GroupInfoTest.openGroupChat;
import static com.sytatro.quanliao.ui.main.contact.GroupInfoTest.openGroupInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The last row of 群聊信息: a member quits the group, its owner dissolves it. */
@RunWith(RobolectricTestRunner.class)
public class GroupLeaveTest extends AppTestSupport {

    /** 退出该群 / 解散该群, confirmed: the group info closes once the server agreed, and the group's chat with it. */
    static void leave(ChatActivity chat, String label) {
        GroupDetailActivity info = openGroupInfo(chat);
        // The label shows which role the signed-in user has in the group. The caller passes the
        // label expected for a member or an owner, so a wrong role fails here before anything is
        // clicked.
        assertEquals(label, info.btnCreate.getText().toString());
        info.findViewById(R.id.ll_create).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The info screen finishes itself once the server has answered, so waiting on isFinishing
        // waits for the request to complete.
        idleUntil(info::isFinishing);
        // A fresh intent for the info screen stands in for the request, and the info screen's own
        // result code is passed on; the next assertion shows the chat closes on that code.
        shadowOf(chat).receiveResult(new Intent(chat, GroupDetailActivity.class), shadowOf(info).getResultCode(), null);
        assertTrue(chat.isFinishing());
    }

    /** 通讯录 → 我的群组 shows no group. */
    static void noGroups() {
        MainActivity main = openContactsTab();
        main.findViewById(R.id.tv_group).performClick();
        RecyclerView groups = main.findViewById(R.id.group_recycle);
        // The list is laid out on each poll before it is counted, because rows arrive
        // asynchronously. A single row whose text is the empty placeholder means no group is
        // listed.
        idleUntil(() -> laidOut(groups).getChildCount() == 1 && "暂无数据".equals(allText(groups.getChildAt(0))));
    }

    /** The group names in the user's 我的群组, from the server. */
    String myGroups(User u) throws Exception {
        // The raw response body is returned; callers only test whether a group name occurs in it,
        // and only the first page is asked for.
        return post("/Api/Group/myGroups", "token", u.token, "p", "1");
    }

    @Test
    public void aMemberQuitsAndTheGroupLeavesHisListsAndConversations() throws Exception {
        User me = signUp("13800138001", "小明");
        User owner = otherUser("13800138002", "王芳");
        Group hiking = server.createGroup(owner, "周末爬山群");
        hiking.members.add(me.id);
        // Logs the owner into the stub chat service, because its send endpoint needs that token.
        String token = JSON.parseObject(post("/chat/login", "username", owner.emchatName, "password", owner.emchatPassword))
                .getJSONObject("data").getString("token");
        // The owner's message gives the member a local conversation for the group. That makes
        // conversations(1) hold, and makes the later check that the conversation is gone
        // meaningful.
        post("/chat/send", "username", owner.emchatName, "token", token, "to", hiking.emchatId, "chat_type", "group",
                "type", "txt", "body", "大家好");
        conversations(1);

        leave(openGroupChat("周末爬山群"), "退出该群");
        assertFalse(hiking.members.contains(me.id));
        // The chat SDK's stored conversation for the group must be removed, not just left out of
        // the list.
        assertNull(EMClient.getInstance().chatManager().getConversation(hiking.emchatId));
        conversations(0);
        noGroups();
    }

    @Test
    public void theOwnerDissolvesTheGroupAndItLeavesEveryMembersLists() throws Exception {
        User member = signUp("13800138002", "王芳");
        User me = signUp("13800138001", "小明");
        // Here the signed-in user owns the group, so the same button reads as dissolve rather than
        // quit.
        Group hiking = server.createGroup(me, "周末爬山群");
        hiking.members.add(member.id);

        leave(openGroupChat("周末爬山群"), "解散该群");
        // Dissolving deletes the whole group from the server's map, keyed by its chat id, not just
        // the owner's membership.
        assertNull(server.groups.get(hiking.emchatId));
        noGroups();
        // The other member's list is checked through the server, since only the owner's app is on
        // screen.
        assertFalse(myGroups(member).contains("周末爬山群"));
    }
}
