package com.sytatro.quanliao.ui.main.contact;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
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
import org.robolectric.RobolectricTestRunner;

import stubserver.Group;
import stubserver.User;

import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.laidOut;
import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.openContactsTab;
import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 群聊信息 as a member sees it: opened from the group chat, with the members and their profiles. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest extends AppTestSupport {

    /** 通讯录 → 我的群组 → the group's chat → its info button: the group info once the server answered. */
    static GroupDetailActivity openGroupInfo(String groupName) {
        MainActivity main = openContactsTab();
        main.findViewById(R.id.tv_group).performClick();
        RecyclerView groups = main.findViewById(R.id.group_recycle);
        idleUntil(() -> laidOut(groups).getChildCount() > 0 && groups.getChildAt(0).findViewById(R.id.tv_group_name) != null);
        int row = 0;
        while (!groupName.equals(text(groups.getChildAt(row), R.id.tv_group_name))) row++;
        groups.getChildAt(row).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        chat.findViewById(R.id.iv_group_info).performClick();
        GroupDetailActivity info = next(chat, GroupDetailActivity.class);
        idleUntil(() -> info.beans != null && info.mGridView.getAdapter() != null);
        return info;
    }

    /** The texts of a grid's name views, in order. */
    static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_name);
            if (name.getText().length() > 0) names.append(names.length() == 0 ? "" : ",").append(name.getText());
        }
        return names.toString();
    }

    /** A picture put into the server's object store, as the user's avatar. */
    void avatar(User u, String key) throws Exception {
        Request put = new Request.Builder().url(server.files.url(key))
                .put(RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'})).build();
        new OkHttpClient().newCall(put).execute().close();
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
        assertEquals("周末爬山群(3)", info.tvTitle.getText().toString());
        assertEquals("周六早上八点集合", info.tvAnnouncement.getText().toString());
        assertEquals("王芳,小明,李雷", names(info.mGridView));
        idleUntil(() -> server.requests.contains("/quanliaoresult/avatar/wangfang.png"));
        assertEquals("退出该群", info.btnCreate.getText().toString());

        info.tvLook.performClick();
        GroupMemberActivity all = next(info, GroupMemberActivity.class);
        idleUntil(() -> all.mgvMem.getAdapter().getCount() == 2);
        assertEquals("王芳", names(all.mgvOwner));
        assertEquals(0, all.mgvAdmin.getAdapter().getCount());
        assertEquals("小明,李雷", names(all.mgvMem));

        all.mgvMem.performItemClick(null, 1, 1);
        UserInfoActivity profile = next(all, UserInfoActivity.class);
        TextView nickname = profile.findViewById(R.id.tv_user_nickname);
        idleUntil(() -> "李雷".contentEquals(nickname.getText()));
        assertTrue(server.requests.contains("/Api/Group/getGroupMemberList"));
    }
}
