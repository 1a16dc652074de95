/*
 * Checks the album screen reached from 我的. Moments are posted on the stub server for me (one moved
 * two months back, one with two pictures, one video) and one picture moment for a friend. months
 * polls the album's fragments until the wanted page's list has the expected number of month
 * groups, then lays it out so view holders exist. The test reads each group's month label and
 * nested picture count, taps a picture and a video thumbnail to see which moment id reaches the
 * detail screen, and finally forces a refresh with a refused token to see the spinner stop.
 */
package com.sytatro.quanliao.ui.main.mine.photo;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.mine.photo.circledetail.CircleDetailActivity;
import com.sytatro.quanliao.ui.main.mine.photo.photo.PhotoFragment;
import com.sytatro.quanliao.ui.main.mine.photo.video.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubserver.Moments;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 我的相册: my moments' pictures and videos by month; a picture opens its moment. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest extends AppTestSupport {

    /**
     * Tap, then run every task queued on the main looper, so posted work finishes before the next
     * check.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tall 1080 by 4000 layout lets the outer list and its nested lists create holders for the
     * rows read below.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The list of the album's page (PhotoFragment or VideoFragment), once it shows that many months. */
    static RecyclerView months(PhotoActivity album, Class<? extends Fragment> page, int count) {
        // A one-element array lets the polling lambda store the list it finds.
        RecyclerView[] list = new RecyclerView[1];
        idleUntil(() -> {
            for (Fragment f : album.getSupportFragmentManager().getFragments()) {
                // The fragments are searched again on each poll, because the page's view may not
                // exist yet when the album opens.
                if (page.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(R.id.rv);
            }
            // The count is the number of month groups in the adapter, not the number of pictures.
            return list[0] != null && list[0].getAdapter().getItemCount() == count;
        });
        layout(list[0]);
        return list[0];
    }

    static String month(View row) {
        return ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void myPicturesAndVideosByMonth_aPictureOpensItsMoment() throws Exception {
        User me = signUp("13800001461", "小明");
        User friend = otherUser("13800001462", "小红");
        server.makeFriends(me, friend);
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MONTH, -2);
        // Moving createdAt back two months after posting puts this moment in a month group of its
        // own.
        Moments.Moment old = server.moments.post(me, "去年的海", server.baseUrl() + "/circle/img?id=1");
        old.createdAt = earlier.getTimeInMillis();
        Moments.Moment recent = server.moments.post(me, "今天的山", server.baseUrl() + "/circle/img?id=2",
                server.baseUrl() + "/circle/img?id=3");
        Moments.Moment video = server.moments.post(me, "一段视频");
        video.videoUrl = server.baseUrl() + "/quanliaoresult/video/1.mp4";
        video.videoThumb = server.baseUrl() + "/circle/img?id=4";
        // The friend's picture must not be counted: this month's group expects only the two
        // pictures of the recent moment.
        server.moments.post(friend, "别人的照片", server.baseUrl() + "/circle/img?id=5");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_mine));
        click(main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.txt_photo));
        PhotoActivity album = next(main, PhotoActivity.class);

        // Two groups: this month, and two months ago; the video moment is not counted among the
        // pictures.
        RecyclerView photos = months(album, PhotoFragment.class, 2);
        View thisMonth = photos.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("本月", month(thisMonth));
        RecyclerView pictures = thisMonth.findViewById(R.id.rv);
        assertEquals(2, pictures.getAdapter().getItemCount());
        View before = photos.findViewHolderForAdapterPosition(1).itemView;
        // Calendar months start at 0, hence the +1 for the label, for example 4 for April becomes
        // "5月" only if the label were off by one.
        assertEquals((earlier.get(Calendar.MONTH) + 1) + "月", month(before));
        assertEquals(1, ((RecyclerView) before.findViewById(R.id.rv)).getAdapter().getItemCount());

        click(pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo));
        Intent detail = shadowOf(album).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The picture's moment id travels as the "community_id" extra.
        assertEquals(recent.id, detail.getStringExtra("community_id"));

        click(album.findViewById(R.id.tv_video));
        RecyclerView videos = months(album, VideoFragment.class, 1);
        View row = videos.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("本月", month(row));
        RecyclerView thumbs = row.findViewById(R.id.rv);
        assertEquals(1, thumbs.getAdapter().getItemCount());
        click(thumbs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo));
        assertEquals(video.id, shadowOf(album).getNextStartedActivity().getStringExtra("community_id"));

        // a reload the server refuses (signed out elsewhere) stops spinning all the same
        me.token = "signed-out";
        for (Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoFragment) {
                SmartRefreshLayout pull = f.getView().findViewById(R.id.refresh_layout);
                pull.autoRefresh();
                // Each PhotoFragment's refresh must end even though its request is refused.
                idleUntil(() -> !pull.isRefreshing());
            }
        }
    }
}
