package com.sytatro.quanliao.ui.main.friendcircle;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.mine.photo.PhotoActivity;
import com.sytatro.quanliao.ui.main.mine.photo.circledetail.CircleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Moments;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Liking, commenting, replying and deleting, from the 朋友圈 feed and from a moment's detail screen (我的 → 我的相册). */
@RunWith(RobolectricTestRunner.class)
public class MomentActionsTest extends AppTestSupport {

    /** The comment rows' texts under a view. */
    static List<String> comments(View parent) {
        ViewGroup list = parent.findViewById(R.id.commentList);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(text(list.getChildAt(i), R.id.commentTv));
        return texts;
    }

    static void tapComment(View parent, int position) {
        ViewGroup list = parent.findViewById(R.id.commentList);
        list.getChildAt(position).findViewById(R.id.commentTv).performClick();
    }

    /** The like button ignores a tap within a second (of the wall clock) of the last one: a later tap, a while after. */
    static void aWhileLater() {
        long from = System.currentTimeMillis();
        idleUntil(() -> System.currentTimeMillis() - from > 1100);
    }

    /** The moment as the server shows it to this user, null when the user doesn't see it. */
    JSONObject seenBy(User u, Moments.Moment m) throws Exception {
        for (Object row : JSON.parseObject(post("/Api/Community/get_community_list_1_1", "token", u.token))
                .getJSONObject("data").getJSONArray("community")) {
            if (m.id.equals(((JSONObject) row).getString("community_id"))) return (JSONObject) row;
        }
        return null;
    }

    static View row(RecyclerView feed, int position) {
        return PostMomentTest.row(feed, position);
    }

    @Test
    public void fromTheFeed() throws Exception {
        User me = signUp("13800001311", "小明");
        User friend = otherUser("13800001312", "小红");
        server.makeFriends(me, friend);
        Moments.Moment his = server.moments.post(friend, "周末去爬山");
        Moments.Comment first = server.moments.comment(friend, his, "山顶的风景真好", null);
        Moments.Moment mine = server.moments.post(me, "我的动态");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FriendCircleFragment page = PostMomentTest.feedPage(main);
        RecyclerView feed = page.recyclerView.getRecyclerView();
        idleUntil(() -> feed.getAdapter().getItemCount() == 2);

        // like, then take it back
        row(feed, 1).findViewById(R.id.ll_zan).performClick();
        idleUntil(() -> "1人点赞了".equals(text(row(feed, 1), R.id.tv_support_num)));
        assertEquals("取消", text(row(feed, 1), R.id.tv_zan_text));
        assertEquals(1, seenBy(friend, his).getJSONArray("like").size());
        aWhileLater();
        row(feed, 1).findViewById(R.id.ll_zan).performClick();
        idleUntil(() -> "赞".equals(text(row(feed, 1), R.id.tv_zan_text)));
        assertEquals(0, seenBy(friend, his).getJSONArray("like").size());

        // a comment, and a reply to his comment
        row(feed, 1).findViewById(R.id.ll_ping).performClick();
        ((EditText) page.getView().findViewById(R.id.et_content)).setText("我也想去");
        page.getView().findViewById(R.id.tv_send).performClick();
        idleUntil(() -> comments(row(feed, 1)).size() == 2);
        tapComment(row(feed, 1), 0);
        EditText input = page.getView().findViewById(R.id.et_content);
        assertEquals("回复：小红", input.getHint().toString());
        input.setText("下次一起");
        page.getView().findViewById(R.id.tv_send).performClick();
        idleUntil(() -> comments(row(feed, 1)).size() == 3);
        assertEquals(java.util.Arrays.asList("小红: 山顶的风景真好", "小明: 我也想去", "小明 回复 小红: 下次一起"),
                comments(row(feed, 1)));
        assertEquals(3, seenBy(friend, his).getJSONArray("comment").size());
        assertEquals(friend.id, his.comments.get(2).replyUserId);

        // delete my first comment
        tapComment(row(feed, 1), 1);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.deleteTv).performClick();
        idleUntil(() -> comments(row(feed, 1)).size() == 2);
        assertEquals(java.util.Arrays.asList("小红: 山顶的风景真好", "小明 回复 小红: 下次一起"), comments(row(feed, 1)));
        assertEquals(2, seenBy(friend, his).getJSONArray("comment").size());
        assertEquals(first.id, his.comments.get(0).id);

        // delete my moment
        assertEquals(View.GONE, row(feed, 1).findViewById(R.id.deleteBtn).getVisibility());
        row(feed, 0).findViewById(R.id.deleteBtn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> feed.getAdapter().getItemCount() == 1);
        assertEquals("周末去爬山", text(row(feed, 0), R.id.contentTv));
        assertFalse(server.moments.all.contains(mine));
        assertEquals(null, seenBy(friend, mine));
    }

    @Test
    public void fromTheDetailScreen() throws Exception {
        User me = signUp("13800001313", "小明");
        User friend = otherUser("13800001314", "小红");
        server.makeFriends(me, friend);
        Moments.Moment mine = server.moments.post(me, "新买的相机", server.baseUrl() + "/circle/img?id=3");
        mine.imagesWidth = "400";
        mine.imagesHeight = "300";
        server.moments.comment(friend, mine, "拍得真好", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.txt_photo).performClick();
        PhotoActivity album = next(main, PhotoActivity.class);
        View[] thumb = new View[1];
        idleUntil(() -> (thumb[0] = laidOut(album).findViewById(R.id.iv_photo)) != null);
        thumb[0].performClick();
        CircleDetailActivity detail = next(album, CircleDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        ViewGroup content = screen.findViewById(R.id.contentTv);
        idleUntil(() -> "新买的相机".equals(((TextView) content.getChildAt(0)).getText().toString()));
        assertEquals(java.util.Arrays.asList("小红: 拍得真好"), comments(screen));

        // like, then take it back
        screen.findViewById(R.id.ll_zan).performClick();
        idleUntil(() -> text(screen, R.id.praiseListView).contains("小明"));
        assertEquals(1, seenBy(friend, mine).getJSONArray("like").size());
        aWhileLater();
        screen.findViewById(R.id.ll_zan).performClick();
        idleUntil(() -> screen.findViewById(R.id.praiseListView).getVisibility() == View.GONE);
        assertEquals(0, seenBy(friend, mine).getJSONArray("like").size());

        // a reply to his comment, and a comment of mine
        tapComment(screen, 0);
        EditText input = screen.findViewById(R.id.et_d);
        assertEquals("回复：小红", input.getHint().toString());
        input.setText("谢谢");
        screen.findViewById(R.id.tv_send).performClick();
        idleUntil(() -> comments(screen).size() == 2);
        screen.findViewById(R.id.ll_ping).performClick();
        input.setText("在海边拍的");
        screen.findViewById(R.id.tv_send).performClick();
        idleUntil(() -> comments(screen).size() == 3);
        assertEquals(java.util.Arrays.asList("小红: 拍得真好", "小明 回复 小红: 谢谢", "小明: 在海边拍的"), comments(screen));
        assertEquals(3, seenBy(friend, mine).getJSONArray("comment").size());

        // delete my reply
        tapComment(screen, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteTv).performClick();
        idleUntil(() -> comments(screen).size() == 2);
        assertEquals(java.util.Arrays.asList("小红: 拍得真好", "小明: 在海边拍的"), comments(screen));
        assertEquals(2, seenBy(friend, mine).getJSONArray("comment").size());

        // delete the moment
        screen.findViewById(R.id.deleteBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idleUntil(detail::isFinishing);
        assertTrue(server.moments.all.isEmpty());
        assertEquals(null, seenBy(friend, mine));
    }

    /** The screen after a layout pass (lists make their rows then). */
    static View laidOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }
}
