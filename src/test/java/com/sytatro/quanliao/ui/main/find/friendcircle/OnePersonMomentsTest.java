package com.sytatro.quanliao.ui.main.find.friendcircle;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.newmsg.NewMessActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.PushCircleActivity;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Moments;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One person's moments (a profile → 朋友圈; 我的 → 圈聊圈), and the notices of likes and comments on mine (新消息). */
@RunWith(RobolectricTestRunner.class)
public class OnePersonMomentsTest extends AppTestSupport {

    /** The texts of a moments list's rows, after a layout pass. */
    static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static RecyclerView moments(Activity screen) {
        return ((SuperRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** The 朋友圈 page of the 发现 tab's list. */
    static RecyclerView feed(MainActivity main) {
        main.findViewById(R.id.tab_find).performClick();
        RecyclerView[] list = new RecyclerView[1];
        idleUntil(() -> {
            Fragment find = main.getSupportFragmentManager().findFragmentByTag("tab3");
            for (Fragment page : find.getChildFragmentManager().getFragments()) {
                if (page.getView() != null && page.getView().findViewById(R.id.pushLayout) != null) {
                    list[0] = ((SuperRecyclerView) page.getView().findViewById(R.id.recyclerView)).getRecyclerView();
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    /** The author's avatar in a feed's row, then the profile's 朋友圈 entry. */
    static FriendCircleActivity momentsOfAuthor(Activity from, RecyclerView list, int position) {
        texts(list, R.id.nameTv);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.headIv).performClick();
        UserInfoActivity profile = next(from, UserInfoActivity.class);
        View entry = profile.findViewById(R.id.ll_friend_circle);
        idleUntil(() -> {
            entry.performClick();
            return org.robolectric.Shadows.shadowOf(profile).peekNextStartedActivity() != null;
        });
        return next(profile, FriendCircleActivity.class);
    }

    @Test
    public void aFriendsProfileShowsHisMomentsAndMineShowsMine() throws Exception {
        User me = signUp("13800001321", "小明");
        User friend = otherUser("13800001322", "小红");
        server.makeFriends(me, friend);
        server.moments.post(friend, "周末去爬山");
        server.moments.post(me, "我的动态");
        server.moments.post(friend, "今天下雨了");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = feed(main);
        idleUntil(() -> texts(feed, R.id.contentTv).size() == 3);

        FriendCircleActivity his = momentsOfAuthor(main, feed, 0);
        RecyclerView list = moments(his);
        idleUntil(() -> texts(list, R.id.contentTv).equals(Arrays.asList("今天下雨了", "周末去爬山")));
        assertEquals(Arrays.asList("小红", "小红"), texts(list, R.id.nameTv));

        main.findViewById(R.id.tab_mine).performClick();
        main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.layout_moment).performClick();
        com.sytatro.quanliao.ui.main.friendcircle.FriendCircleActivity mine =
                next(main, com.sytatro.quanliao.ui.main.friendcircle.FriendCircleActivity.class);
        RecyclerView myList = moments(mine);
        idleUntil(() -> texts(myList, R.id.contentTv).contains("我的动态"));
        int at = texts(myList, R.id.contentTv).indexOf("我的动态");
        assertEquals("小明", texts(myList, R.id.nameTv).get(at));
        assertEquals(View.VISIBLE, myList.getChildAt(at).findViewById(R.id.deleteBtn).getVisibility());
    }

    @Test
    public void likesAndCommentsOnMyMomentAreNotices() throws Exception {
        User me = signUp("13800001323", "小明");
        User friend = otherUser("13800001324", "小红");
        server.makeFriends(me, friend);
        Moments.Moment mine = server.moments.post(me, "我的动态");
        post("/Api/CommunityLiike/post_uppdate", "token", friend.token, "community_id", mine.id);
        post("/Api/CommunityComment/post_uppdate", "token", friend.token, "community_id", mine.id,
                "comment_content", "真不错");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = feed(main);
        TextView badge = main.findViewById(R.id.tv_find_red);
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        FriendCircleActivity myMoments = momentsOfAuthor(main, feed, 0);
        idleUntil(() -> texts(moments(myMoments), R.id.contentTv).size() == 1);
        // a long press opens the text post, and is not also a tap
        assertTrue(myMoments.findViewById(R.id.layout_push).performLongClick());
        next(myMoments, PushCircleActivity.class);
        myMoments.findViewById(R.id.layout_push).performClick();
        NewMessActivity notices = next(myMoments, NewMessActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_new_mess);
        idleUntil(() -> texts(list, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("小红", "小红"), texts(list, R.id.tv_name));
        assertEquals(Arrays.asList("真不错", "赞了你的动态"), texts(list, R.id.tv_content));
        assertEquals(Arrays.asList("我的动态", "我的动态"), texts(list, R.id.tv_moment));

        String seen = post("/Api/Community/notice", "token", me.token);
        assertTrue(seen, seen.contains("\"count\":\"0\""));
    }
}
