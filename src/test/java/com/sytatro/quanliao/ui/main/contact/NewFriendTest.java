/*
 * Tests the new-friends screen reached from the contacts tab. They cover searching a user by phone
 * number and sending a request, agreeing to and deleting requests made to the signed-in user, and
 * listing the device's contacts once the read-contacts permission is granted. newFriends and
 * requests navigate and wait for the request list to show; requestsTo reads the server's side.
 * DeviceContacts, registered under the contacts authority, answers every query with the same two
 * rows. Each test signs up with its own phone number.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.message.ApplyAddFriendActivity;
import com.sytatro.quanliao.ui.main.message.SearchUserActivity;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.mine.addressbook.AddressBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.User;

import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.laidOut;
import static com.sytatro.quanliao.ui.main.message.FriendProfileTest.confirm;
import static com.sytatro.quanliao.ui.main.message.FriendProfileTest.friendList;
import static com.sytatro.quanliao.ui.main.message.FriendProfileTest.friendName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 通讯录 → 新的朋友: finding a user and asking him to be a friend, the requests made to the user (agree, delete), and
 * the phone's contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class NewFriendTest extends AppTestSupport {

    /** 通讯录 → 新的朋友. */
    public static NewFriendActivity newFriends(MainActivity main) {
        main.findViewById(R.id.tab_contact).performClick();
        main.findViewById(R.id.cl_new_friends).performClick();
        // Selects the contacts tab, taps its new-friends row and returns the activity that
        // started.
        return next(main, NewFriendActivity.class);
    }

    /** The 好友申请 page's list, once its first row shows the text. */
    static RecyclerView requests(NewFriendActivity screen, String firstRow) {
        // A one-element array lets the lambda keep the list it found, because a local variable
        // cannot be assigned inside a lambda.
        RecyclerView[] list = new RecyclerView[1];
        // The view is looked up again on each poll, since it may not exist until the screen has
        // loaded. The wait ends only when the first row holds the expected text.
        idleUntil(() -> (list[0] = screen.findViewById(R.id.newfriend_recycle)) != null
                && laidOut(list[0]).getChildCount() > 0 && allText(list[0].getChildAt(0)).contains(firstRow));
        return list[0];
    }

    /** The requests made to the user, as the server holds them. */
    JSONArray requestsTo(User user) throws Exception {
        return JSON.parseObject(post("/Api/FriendsApi/getNewFriendList", "token", user.token)).getJSONArray("data");
    }

    @Test
    public void findsAUserByPhoneNumberAndSendsHimARequest() throws Exception {
        User me = signUp("13800138301", "小明");
        User other = otherUser("13800138302", "王芳");

        NewFriendActivity newFriends = newFriends(Robolectric.buildActivity(MainActivity.class).setup().get());
        newFriends.findViewById(R.id.iv_btn_add).performClick();
        SearchUserActivity search = next(newFriends, SearchUserActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        // No user has this number, so the search shows its empty view.
        box.setText("13900009999");
        search.findViewById(R.id.btn_search).performClick();
        TextView empty = search.findViewById(R.id.tv_empty);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("该用户不存在", empty.getText().toString());

        box.setText("13800138302");
        search.findViewById(R.id.btn_search).performClick();
        View found = search.findViewById(R.id.ll_result);
        idleUntil(() -> found.getVisibility() == View.VISIBLE);
        assertEquals("王芳", text(found, R.id.tv_user_nickname));
        found.performClick();
        UserInfoActivity profile = next(search, UserInfoActivity.class);
        idleUntil(() -> profile.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        // A stranger's profile offers adding as a friend but hides messaging.
        assertEquals(View.GONE, profile.findViewById(R.id.ll_send_msg).getVisibility());

        profile.findViewById(R.id.ll_add_friend).performClick();
        ApplyAddFriendActivity apply = next(profile, ApplyAddFriendActivity.class);
        EditText greeting = apply.findViewById(R.id.et_hello);
        // The greeting is prefilled from the signed-in user's nickname.
        assertEquals("我是小明", greeting.getText().toString());
        greeting.setText("我是小明，周末一起爬山吧");
        apply.findViewById(R.id.tv_right).performClick();
        idleUntil(apply::isFinishing);

        JSONArray requests = requestsTo(other);
        assertEquals(1, requests.size());
        assertEquals(me.id, requests.getJSONObject(0).getString("user_id"));
        assertEquals("我是小明，周末一起爬山吧", requests.getJSONObject(0).getString("msg"));
        assertEquals("0", requests.getJSONObject(0).getString("status"));
        // Sending a request makes no friendship; it stays unanswered on the server.
        assertTrue(me.friends.isEmpty());
    }

    @Test
    public void agreeingToARequestMakesBothFriends() throws Exception {
        User me = signUp("13800138311", "小明");
        User other = otherUser("13800138312", "王芳");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewFriendActivity screen = newFriends(main);
        // The list starts with only the empty placeholder.
        requests(screen, "暂无数据");

        // a pull the server refuses (signed out elsewhere) stops spinning all the same
        SmartRefreshLayout pull = screen.findViewById(R.id.smart_refresh);
        String token = me.token;
        // A token the server does not know makes the pull fail. The real token is put back
        // afterwards so later requests work.
        me.token = "signed-out";
        pull.autoRefresh();
        // The refresh must stop even when the server refuses it.
        idleUntil(() -> !pull.isRefreshing());
        me.token = token;

        // a request that comes while the screen is open shows once the list is pulled down
        post("/Api/FriendsApi/submitApply", "token", other.token, "user_id", me.id, "msg", "我是王芳");
        ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).autoRefresh();
        RecyclerView list = requests(screen, "王芳");
        assertEquals("我是王芳", text(list.getChildAt(0), R.id.tv_msg));
        list.getChildAt(0).findViewById(R.id.btn_agree_add).performClick();
        // The list is laid out again on each poll because the row is rebound when the button text
        // changes.
        idleUntil(() -> "已添加".equals(text(laidOut(list).getChildAt(0), R.id.btn_agree_add)));

        // Agreeing makes the friendship on the server in both directions.
        assertTrue(me.friends.contains(other.id));
        assertTrue(other.friends.contains(me.id));
        assertEquals("王芳", friendName(friendList(main, 1), 0));
        // his contacts tab loads me
        assertEquals("小明", JSON.parseObject(post("/Api/FriendsApi/getUserFriendList", "token", other.token,
                "keyword", "")).getJSONArray("data").getJSONObject(0).getString("nickname"));
    }

    @Test
    public void deletingARequestRemovesItAndMakesNoFriendship() throws Exception {
        User me = signUp("13800138321", "小明");
        User other = otherUser("13800138322", "王芳");
        post("/Api/FriendsApi/submitApply", "token", other.token, "user_id", me.id, "msg", "我是王芳");

        RecyclerView list = requests(newFriends(Robolectric.buildActivity(MainActivity.class).setup().get()), "王芳");
        // A long press opens the delete confirmation, which confirm accepts.
        list.getChildAt(0).performLongClick();
        confirm();
        // Once the only request is gone, the list falls back to the single placeholder row.
        idleUntil(() -> laidOut(list).getChildCount() == 1 && allText(list.getChildAt(0)).equals("暂无数据"));

        assertEquals(0, requestsTo(me).size());
        assertTrue(me.friends.isEmpty());
        assertTrue(other.friends.isEmpty());
    }

    @Test
    public void thePhoneContactsPageListsTheDeviceContactsOnceAllowed() throws Exception {
        signUp("13800138331", "小明");
        // Registers the provider under the contacts authority, so the page's contact queries reach
        // it.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);

        NewFriendActivity newFriends = newFriends(Robolectric.buildActivity(MainActivity.class).setup().get());
        newFriends.findViewById(R.id.ll_phone_cotact).performClick();
        AddressBookActivity book = next(newFriends, AddressBookActivity.class);
        // The page asks for the permission as it starts; the request is only recorded, not
        // answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(book).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        ListView list = book.findViewById(R.id.list);
        // With no permission yet, no list is filled.
        assertEquals(null, list.getAdapter());

        // the user allows it
        shadowOf(book.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The permission is granted first so any permission check passes; the callback is then
        // called by hand, as the user's answer.
        book.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // One row for each of the provider's two contacts, in the order the cursor returns them.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Anna", text(first, R.id.tv_name));
        assertEquals("13700000001", text(first, R.id.tv_number));
        assertEquals("Bob", text(list.getAdapter().getView(1, null, list), R.id.tv_name));
    }

    /** The device's contacts: two phone numbers, by name. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are whatever the caller asked for, so any projection the page
            // uses is served.
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] phones = {{"Anna", "13700000001"}, {"Bob", "13700000002"}};
            for (String[] phone : phones) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The number column gets the number and every other column gets the name. For
                    // example, a projection of display name and number gives one row per contact
                    // of name then number.
                    row[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? phone[1] : phone[0];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored; the rows are fixed in query.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
