/*
 * Drives the 附近 pages of 发现 and the show-me-nearby switch in 设置 through Robolectric. Each test
 * seeds users, coordinates, groups and moments on the `server` object, then checks both what the
 * screens show and what the server recorded. The list, page and location helpers come from
 * NearbyTest. Each step waits on a condition with idleUntil rather than for a fixed time.
 */
package com.dorromex.quanliao.ui.main.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.mine.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Moments;
import stubserver.User;

import static com.dorromex.quanliao.ui.main.find.NearbyTest.at;
import static com.dorromex.quanliao.ui.main.find.NearbyTest.feed;
import static com.dorromex.quanliao.ui.main.find.NearbyTest.page;
import static com.dorromex.quanliao.ui.main.find.NearbyTest.rows;
import static com.dorromex.quanliao.ui.main.find.NearbyTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 发现 → 附近: hiding oneself in 设置, a nearby person's profile and a nearby group's 群资料, liking and commenting nearby moments. */
@RunWith(RobolectricTestRunner.class)
public class NearbyActionsTest extends AppTestSupport {

    /** The texts of a nearby moment's comments. */
    static List<String> comments(View row) {
        // Each child of commentList is one comment row. A moment without comments gives an empty
        // list.
        ViewGroup list = row.findViewById(R.id.commentList);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(text(list.getChildAt(i), R.id.commentTv));
        return texts;
    }

    /** The like button ignores a tap soon (of the wall clock) after the last one: a later tap, a while after. */
    static void aWhileLater() {
        long from = System.currentTimeMillis();
        // The loop returns once more than 800 ms have passed by System.currentTimeMillis. For
        // example, if from is 1000, it returns when the clock reads 1801 or later.
        idleUntil(() -> System.currentTimeMillis() - from > 800);
    }

    @Test
    public void whoHidesHimselfInSettingsIsGoneFromNearbyPeople() throws Exception {
        // The hider is placed near the fix used later, so if it is missing from the list, the
        // switch caused it and not the distance.
        User hider = at(signUp("13800001341", "小藏"), "22.55", "114.06");
        MainActivity his = Robolectric.buildActivity(MainActivity.class).setup().get();
        his.findViewById(R.id.tab_mine).performClick();
        // tab4 is the mine tab's fragment tag. Its view is looked up after the tab click so that
        // it exists.
        his.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.txt_setting).performClick();
        SettingActivity settings = next(his, SettingActivity.class);
        EaseSwitchButton show = settings.findViewById(R.id.switch_show_near);
        // Wait until the status has been requested and the switch reads open, so the click below
        // turns a loaded on state off instead of racing the load.
        idleUntil(() -> server.requests.contains("/Api/UserApi/select_nearby_status") && show.isSwitchOpen());
        show.performClick();
        idleUntil(() -> !show.isSwitchOpen());
        // The server now holds the hidden state as nearbyStatus 0.
        assertEquals(0, hider.nearbyStatus);

        // A second account looks at the list from a fix that is near both the hider and the other
        // user.
        signUp("13800001342", "小明");
        at(otherUser("13800001343", "小近"), "22.56", "114.08");
        locatedAt(22.54, 114.05);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 3 of the 发现 pager is the people page.
        RecyclerView people = page(main, R.id.btn_near_people, 3).findViewById(R.id.rv);
        assertEquals(Arrays.asList("小近"), rows(people, R.id.tv_name, Arrays.asList("小近")));
    }

    @Test
    public void aNearbyPersonOpensHisProfileAndAGroupItsPage() throws Exception {
        signUp("13800001344", "小明");
        User near = at(otherUser("13800001345", "小近"), "22.56", "114.08");
        // The group is created by the near user and is expected on the groups page.
        server.createGroup(near, "深圳户外群");
        locatedAt(22.54, 114.05);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView people = page(main, R.id.btn_near_people, 3).findViewById(R.id.rv);
        rows(people, R.id.tv_name, Arrays.asList("小近"));
        people.getChildAt(0).performClick();
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        // The profile learns which user to show from the userId extra, which must be the server
        // id.
        assertEquals(near.id, profile.getIntent().getStringExtra("userId"));
        // The nickname fills in after the activity starts, hence the wait.
        idleUntil(() -> "小近".equals(text(profile.getWindow().getDecorView(), R.id.tv_user_nickname)));

        // Going back through the same main activity, position 2 is the groups page.
        RecyclerView groups = page(main, R.id.btn_near_group, 2).findViewById(R.id.rv);
        rows(groups, R.id.tv_name, Arrays.asList("深圳户外群"));
        groups.getChildAt(0).performClick();
        GroupSimpleDetailActivity group = next(main, GroupSimpleDetailActivity.class);
        idleUntil(() -> "深圳户外群".equals(text(group.getWindow().getDecorView(), R.id.tv_group_name)));
    }

    @Test
    public void aNearbyMomentIsLikedAndCommentedOn() throws Exception {
        User me = signUp("13800001346", "小明");
        User near = at(otherUser("13800001347", "小近"), "22.56", "114.08");
        // The moment is kept so its likes and comments can be checked as the server stores them.
        Moments.Moment moment = server.moments.post(near, "公园的晚霞");
        locatedAt(22.54, 114.05);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(main, R.id.btn_near_moment, 1);
        RecyclerView moments = feed(page);
        rows(moments, R.id.contentTv, Arrays.asList("公园的晚霞"));

        // like, take it back, like again
        moments.getChildAt(0).findViewById(R.id.ll_zan).performClick();
        // Wait for one like on the server and for the row to be redrawn with one liker avatar. The
        // one-row check makes sure getChildAt(0) is the moment's row.
        idleUntil(() -> moment.likes.size() == 1 && texts(moments, R.id.contentTv).size() == 1
                && ((RecyclerView) moments.getChildAt(0).findViewById(R.id.rv_user_avatar)).getChildCount() == 1);
        RecyclerView likers = moments.getChildAt(0).findViewById(R.id.rv_user_avatar);
        assertEquals("小明", text(likers.getChildAt(0), R.id.tv_name));
        // Taps are spaced out: the second tap removes the like, and the third adds it back,
        // leaving one like from the current user.
        aWhileLater();
        moments.getChildAt(0).findViewById(R.id.ll_zan).performClick();
        idleUntil(() -> moment.likes.isEmpty());
        aWhileLater();
        moments.getChildAt(0).findViewById(R.id.ll_zan).performClick();
        idleUntil(() -> moment.likes.size() == 1);
        assertEquals(me.id, moment.likes.get(0).userId);

        // a comment, then deleting it through its menu
        moments.getChildAt(0).findViewById(R.id.ll_ping).performClick();
        // Tapping ll_ping opens the input bar that belongs to the page, not one inside the row.
        assertEquals(View.VISIBLE, page.findViewById(R.id.editTextBodyLl).getVisibility());
        ((EditText) page.findViewById(R.id.editText)).setText("真美");
        page.findViewById(R.id.tv_send).performClick();
        idleUntil(() -> texts(moments, R.id.contentTv).size() == 1 && comments(moments.getChildAt(0)).size() == 1);
        // On screen a comment reads as the commenter's nickname, ": ", then the text. The server
        // stores the text alone.
        assertEquals(Arrays.asList("小明: 真美"), comments(moments.getChildAt(0)));
        assertEquals("真美", moment.comments.get(0).content);

        ViewGroup list = moments.getChildAt(0).findViewById(R.id.commentList);
        list.getChildAt(0).findViewById(R.id.commentTv).performClick();
        // Tapping the comment opens a dialog, and its deleteTv is reached through the latest
        // dialog Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteTv).performClick();
        idleUntil(() -> moment.comments.isEmpty());
        // With its last comment gone, the comment list is no longer shown.
        idleUntil(() -> texts(moments, R.id.contentTv).size() == 1
                && !moments.getChildAt(0).findViewById(R.id.commentList).isShown());
        // Deleting the comment leaves the like in place.
        assertTrue(moment.likes.size() == 1);
    }
}
