/*
 * Robolectric tests of posting a moment from the 朋友圈 page in MainActivity, with pictures or a
 * video, a place and a visibility. The static helpers run in a fixed order. feedPage opens the tab
 * and finds FriendCircleFragment. publish clicks the publish entry, taps an option in the
 * "myAlert" chooser and returns the picker's result to get PushCircleActivity. answer runs each
 * screen that PushCircleActivity starts for a result and hands that result back. After sending,
 * each test checks the feed rows and the server's records: the stored moment, the uploaded files
 * by key prefix, and, through feedOf, what another user's feed holds.
 */
package com.sytatro.quanliao.ui.main.friendcircle;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.GSYVideoPlayerActivity;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.PushCircleActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.map.SelectLoactionActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.whosee.WhoSeeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.Files;
import stubserver.Moments;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发现 → 朋友圈 → the publish entry → PushCircleActivity: a moment with pictures or a video, its place and who sees it. */
@RunWith(RobolectricTestRunner.class)
public class PostMomentTest extends AppTestSupport {

    /** A picture on the device: a PNG of one colour. */
    static File picture(String name, int colour) throws Exception {
        // The file goes in the application's cache directory, so a file Uri can point at it for
        // the picker result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect. Closing the stream makes
            // sure the file is complete before anything reads it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The system picker's answer: the files picked. */
    static Intent picked(File... files) {
        Intent data = new Intent();
        // The first file starts the ClipData with an empty label and the rest are added as items.
        // At least one file is needed, because files[0] throws on an empty array.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        // The result carries the files only through its ClipData. It has no single data Uri.
        data.setClipData(clip);
        return data;
    }

    /** The 朋友圈 page of the 发现 tab, once the tab's pager has made it. */
    static FriendCircleFragment feedPage(MainActivity main) {
        main.findViewById(R.id.tab_find).performClick();
        FriendCircleFragment[] page = new FriendCircleFragment[1];
        idleUntil(() -> {
            Fragment find = main.getSupportFragmentManager().findFragmentByTag("tab3");
            for (Fragment f : find.getChildFragmentManager().getFragments()) {
                // A page counts only once its view exists, since publish goes on to look up views
                // inside it.
                if (f instanceof FriendCircleFragment && f.getView() != null) page[0] = (FriendCircleFragment) f;
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** The publish entry, then an option of the chooser (2 pictures, 3 a video), then the picker's answer. */
    static PushCircleActivity publish(MainActivity main, FriendCircleFragment page, int option, Intent picked) {
        page.getView().findViewById(R.id.pushLayout).performClick();
        // There are two waits: one for the chooser fragment to be added, then one for its view,
        // before an option can be clicked.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("myAlert") != null);
        Fragment chooser = main.getSupportFragmentManager().findFragmentByTag("myAlert");
        idleUntil(() -> chooser.getView() != null);
        chooser.getView().findViewById(option).performClick();
        // The chosen option must start the system content picker for a result. receiveResult then
        // delivers the picked files back to MainActivity with RESULT_OK.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        return next(main, PushCircleActivity.class);
    }

    /** Runs the screen that `from` started for a result, lets `choose` act on it and hands its answer back. */
    static <T extends Activity> void answer(Activity from, Class<T> screen, java.util.function.Consumer<T> choose) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        // The screen started for a result must be the expected class. It is built from that same
        // intent, so it sees the same extras.
        assertEquals(screen.getName(), asked.intent.getComponent().getClassName());
        T answering = Robolectric.buildActivity(screen, asked.intent).setup().get();
        choose.accept(answering);
        // choose must make the screen finish. Its result code and result intent then go back to
        // `from`.
        assertTrue(answering.isFinishing());
        shadowOf(from).receiveResult(asked.intent, shadowOf(answering).getResultCode(),
                shadowOf(answering).getResultIntent());
    }

    static View row(RecyclerView feed, int position) {
        // Measuring and laying out on every call binds rows for data that arrived since the last
        // call.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 4000);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the moments in the feed the server gives this user. */
    List<String> feedOf(User u) throws Exception {
        // The friend's feed is read straight from the server with that user's token. It returns
        // the community_content of each row in the server's order.
        JSONArray rows = JSON.parseObject(post("/Api/Community/get_community_list_1_1", "token", u.token))
                .getJSONObject("data").getJSONArray("community");
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) texts.add(rows.getJSONObject(i).getString("community_content"));
        return texts;
    }

    @Test
    public void picturesAndPlaceOnlyForMe() throws Exception {
        User me = signUp("13800001301", "小明");
        User friend = otherUser("13800001302", "小红");
        server.makeFriends(me, friend);
        server.moments.post(friend, "早上好");
        // This location is what the 当前位置 choice is expected to pick, shown as "纬度22.54，经度114.05".
        locatedAt(22.54, 114.05);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FriendCircleFragment page = feedPage(main);

        PushCircleActivity push = publish(main, page, R.id.tv_option2,
                picked(picture("a.png", Color.RED), picture("b.png", Color.BLUE)));
        ((EditText) push.findViewById(R.id.edit_content)).setText("海边的日落");
        push.findViewById(R.id.txt_location).performClick();
        // Tapping the current location finishes SelectLoactionActivity, and its result fills
        // txt_location.
        answer(push, SelectLoactionActivity.class, place -> place.findViewById(R.id.tv_location_current).performClick());
        assertEquals("纬度22.54，经度114.05", text(push.getWindow().getDecorView(), R.id.txt_location));
        push.findViewById(R.id.txt_who).performClick();
        // layout_private in WhoSeeActivity makes the visibility 私密.
        answer(push, WhoSeeActivity.class, who -> who.findViewById(R.id.layout_private).performClick());
        assertEquals("私密", text(push.getWindow().getDecorView(), R.id.tv_type));
        push.findViewById(R.id.tv_send).performClick();
        idleUntil(push::isFinishing);

        RecyclerView feed = page.recyclerView.getRecyclerView();
        // The wait covers both the count and the text of row 0. A count of 2 alone, the friend's
        // post plus mine, would not show that the new post sits at the top.
        idleUntil(() -> feed.getAdapter().getItemCount() == 2 && "海边的日落".equals(text(row(feed, 0), R.id.contentTv)));
        View mine = row(feed, 0);
        assertEquals("纬度22.54，经度114.05", text(mine, R.id.tv_address));
        assertEquals(2, ((ViewGroup) mine.findViewById(R.id.custom_gridview)).getChildCount());

        // The last stored moment is the one just sent.
        Moments.Moment posted = server.moments.all.get(server.moments.all.size() - 1);
        assertEquals(2, posted.images.size());
        for (String url : posted.images) {
            // Stripping the files base URL leaves the storage key. Each picture must be under
            // "trends/" and hold data.
            String key = url.substring(server.files.url("").length());
            assertTrue(key, key.startsWith("trends/"));
            Files.StoredObject stored = server.files.get(key);
            assertTrue(stored.data.length > 0);
        }
        assertEquals("纬度22.54，经度114.05", posted.address);
        assertEquals("早上好", feedOf(friend).get(0));
        // The friend still sees their own post but not mine, because it was posted as 私密.
        assertFalse(feedOf(friend).contains("海边的日落"));
    }

    @Test
    public void aTextOverFiveHundredCharactersIsNotPosted() throws Exception {
        signUp("13800001304", "小明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FriendCircleFragment page = feedPage(main);
        // A long click opens PushCircleActivity directly, without the chooser, so the moment here
        // is text only.
        page.getView().findViewById(R.id.layout_push).performLongClick();
        PushCircleActivity push = next(main, PushCircleActivity.class);
        StringBuilder text = new StringBuilder();
        // 501 characters is one over the 500 limit the toast names.
        for (int i = 0; i < 501; i++) text.append('字');
        ((EditText) push.findViewById(R.id.edit_content)).setText(text);

        push.findViewById(R.id.tv_send).performClick();
        assertEquals("文字内容500以内哦", ShadowToast.getTextOfLatestToast());
        assertFalse(push.isFinishing());
        // The post is refused on the device: the toast shows, the screen stays open, and the
        // server holds no moment.
        assertEquals(0, server.moments.all.size());
    }

    @Test
    public void aVideoMomentPlaysFromItsRow() throws Exception {
        User me = signUp("13800001305", "小明");
        User friend = otherUser("13800001306", "小红");
        server.makeFriends(me, friend);
        File video = picture("clip.mp4", Color.GREEN);
        Bitmap frame = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.YELLOW);
        // The file holds PNG bytes under an .mp4 name. Registering a yellow frame at time 1 for
        // that path gives the app a frame to take the video thumbnail from.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, frame);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FriendCircleFragment page = feedPage(main);

        PushCircleActivity push = publish(main, page, R.id.tv_option3, picked(video));
        ((EditText) push.findViewById(R.id.edit_content)).setText("一段小视频");
        push.findViewById(R.id.tv_send).performClick();
        idleUntil(push::isFinishing);

        RecyclerView feed = page.recyclerView.getRecyclerView();
        idleUntil(() -> feed.getAdapter().getItemCount() == 1);
        Moments.Moment posted = server.moments.all.get(0);
        assertEquals(me.id, posted.userId);
        String key = posted.videoUrl.substring(server.files.url("").length());
        // The video must be stored under "video/" with data, and its thumbnail URL must point
        // under "photo/".
        assertTrue(key, key.startsWith("video/"));
        assertTrue(server.files.get(key).data.length > 0);
        assertTrue(posted.videoThumb.startsWith(server.files.url("photo/")));
        assertEquals("一段小视频", feedOf(friend).get(0)); // 公开, as a new moment starts

        // Tapping the row's picture opens GSYVideoPlayerActivity.
        row(feed, 0).findViewById(R.id.iv_photo).performClick();
        GSYVideoPlayerActivity player = next(main, GSYVideoPlayerActivity.class);
        StandardGSYVideoPlayer view = player.findViewById(R.id.detail_player);
        VideoView playing = (VideoView) view.getChildAt(0);
        // The player's first child is expected to be a VideoView that plays the posted video URL.
        assertEquals(posted.videoUrl, shadowOf(playing).getVideoURIString());
    }
}
