/*
 * Robolectric tests of the moments feed on the 发现 tab of MainActivity and of the 发现 badge for
 * likes and comments. Each test first seeds `server` with users, friendships, moments, likes and
 * comments, then builds MainActivity and waits with idleUntil until the views show that data. page
 * waits for the feed list inside the tab's child fragments, answered waits for OkGo's client to
 * finish its /Api/ calls, and layout gives the feed a fixed size so its rows get bound.
 */
package com.sytatro.quanliao.ui.main.friendcircle;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.Call;
import okhttp3.Dispatcher;
import stubserver.Moments;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 发现 → 朋友圈: the friends' moments with their likes and comments, and the 发现 badge for new likes and comments. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTabTest extends AppTestSupport {

    @Test
    public void friendsMomentsWithTheirLikesAndComments() throws Exception {
        User me = signUp("13800000101", "小明");
        User friend = otherUser("13800000102", "小红");
        // All of the data is on the server before MainActivity is built, so the first feed load
        // already carries it.
        server.makeFriends(me, friend);
        // The third argument is one picture URL on the same server, which is why the row is later
        // expected to show exactly one grid cell.
        Moments.Moment moment = server.moments.post(friend, "周末去爬山", server.baseUrl() + "/circle/img?id=3");
        server.moments.toggleLike(me, moment);
        server.moments.comment(friend, moment, "山顶的风景真好", null);
        server.moments.post(me, "我的第一条动态");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_find).performClick();
        RecyclerView feed = page(main).getRecyclerView();
        // Two items are expected: the friend's moment and my own. The assertions below expect my
        // later post at position 0.
        idleUntil(() -> feed.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layout(feed);

        assertEquals("我的第一条动态", text(feed.findViewHolderForAdapterPosition(0).itemView, R.id.contentTv));
        View row = feed.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小红", text(row, R.id.nameTv));
        assertEquals("周末去爬山", text(row, R.id.contentTv));
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.custom_gridview)).getChildCount());
        RecyclerView likers = row.findViewById(R.id.rv_user_avatar);
        assertEquals("小明", text(likers.getChildAt(0), R.id.tv_name));
        ViewGroup comments = row.findViewById(R.id.commentList);
        // A comment row reads as the commenter's name, a colon and a space, then the text.
        assertEquals("小红: 山顶的风景真好", text(comments.getChildAt(0), R.id.commentTv));
    }

    @Test
    public void aLikeOnMyMomentShowsOnTheFindBadgeUntilTakenBack() throws Exception {
        User me = signUp("13800000104", "小明");
        User friend = otherUser("13800000105", "小红");
        server.makeFriends(me, friend);
        Moments.Moment mine = server.moments.post(me, "我的第一条动态");
        server.moments.toggleLike(friend, mine);

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // The feed page is never created here, so the badge count has to come from MainActivity
        // itself.
        MainActivity main = screen.get(); // 发现 is not opened
        TextView badge = main.findViewById(R.id.tv_find_red);
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // A second toggle by the same user takes the like back.
        server.moments.toggleLike(friend, mine);
        // The pause and resume give MainActivity a resume to read the count again. After it the
        // badge is expected to hide.
        screen.pause().resume();
        idleUntil(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void noMomentsShowAnEmptyFeed() throws Exception {
        signUp("13800000103", "小刚");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_find).performClick();
        SuperRecyclerView page = page(main);
        // The test uses answered rather than waiting on the item count, because a count of 0 also
        // holds before the server's answer arrives.
        answered();
        assertEquals(0, page.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.getEmptyView().getVisibility());
        assertEquals("暂无数据", ((TextView) page.getEmptyView()).getText().toString());
        // With no likes or comments, the badge stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_find_red).getVisibility());
    }

    /** The list of the 朋友圈 page of the 发现 tab, once the tab's pager has made it. */
    private static SuperRecyclerView page(MainActivity main) {
        // A one-element array lets the lambda store its result, since a lambda can only capture
        // effectively final locals.
        SuperRecyclerView[] list = new SuperRecyclerView[1];
        idleUntil(() -> {
            // "tab3" tags the 发现 fragment, and the moments page is one of its child fragments.
            Fragment find = main.getSupportFragmentManager().findFragmentByTag("tab3");
            for (Fragment page : find.getChildFragmentManager().getFragments()) {
                // A non-null getView means the page's view exists, so the list can be looked up by
                // its id.
                if (page instanceof FriendCircleFragment && page.getView() != null) {
                    list[0] = page.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** Until the app's server calls have come back and their answers are shown. */
    private static void answered() {
        // This is the dispatcher of OkGo's shared OkHttp client, which the app's requests go
        // through.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        idleUntil(() -> {
            for (Call call : calls.runningCalls()) {
                // A running call on another path, such as a picture request, does not block the
                // wait. Any queued call still does.
                if (call.request().url().encodedPath().startsWith("/Api/")) return false;
            }
            return calls.queuedCallsCount() == 0;
        });
        // Draining the main looper afterwards lets the callbacks that put the answers on screen
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(View view) {
        // The 1080 by 4000 size is tall enough that every row in these tests is laid out and bound
        // at once.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

}
