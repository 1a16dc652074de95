/*
 * Covers favourites from end to end. A friend's moment is collected from the feed through a long
 * press and the collect entry of the dialog, next to a picture collected through the API
 * beforehand. 我的 → 收藏 then lists both, filters them by a search word, previews the picture and
 * deletes the text entry. `rows` turns the list into strings for comparison after `layout` has
 * forced the list to lay out its children. It maps a text row to its text, a picture row to the
 * first given picture address, and any other row to its first text.
 */
package com.sytatro.quanliao.ui.main.mine.collect;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.ImagePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.User;

import static org.junit.Assert.assertEquals;

/** 收藏: a moment's text collected from the feed (long press → CollectionDialog), then 我的 → 收藏 (CollectActivity). */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends AppTestSupport {

    /**
     * `RecyclerView` creates no child rows until it is measured and laid out, so each read forces
     * an exact 1080×1920 layout first.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Each row of the list: its text, or for a picture the picture's address (the empty view: its text). */
    static List<String> rows(RecyclerView list, List<String> pictures) {
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // `findViewById` returns null when a row has no `tv_content`, so a null result marks a
            // picture row or the empty view.
            TextView content = row.findViewById(R.id.tv_content);
            if (content != null) rows.add(content.getText().toString());
            else if (row.findViewById(R.id.iv_content) != null) rows.add(pictures.get(0));
            else rows.add(firstText(row));
        }
        return rows;
    }

    /**
     * A depth-first search that returns the text of the first `TextView` in child order, or null
     * if the tree has none.
     */
    static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (!(view instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            String text = firstText(group.getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    @Test
    public void collectFindPreviewAndDelete() throws Exception {
        User me = signUp("13800001331", "小明");
        User friend = otherUser("13800001332", "小红");
        server.makeFriends(me, friend);
        server.moments.post(friend, "山顶看日出");
        // The picture is collected straight through the API before the app starts, so it is the
        // user's first collection and the moment becomes the second.
        String picture = server.baseUrl() + "/circle/img?id=3";
        post("/Api/UserApi/addCollection", "token", me.token, "img_url", picture);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.tab_find).performClick();
        // A one-element array lets the polling lambda hand the feed list back out, because the
        // lambda can only capture effectively final locals.
        RecyclerView[] feed = new RecyclerView[1];
        idleUntil(() -> {
            // The 发现 tab ("tab3") holds child fragments, and the feed is the one whose view
            // contains `pushLayout`.
            for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("tab3").getChildFragmentManager().getFragments()) {
                if (page.getView() != null && page.getView().findViewById(R.id.pushLayout) != null) {
                    feed[0] = ((SuperRecyclerView) page.getView().findViewById(R.id.recyclerView)).getRecyclerView();
                }
            }
            return feed[0] != null && feed[0].getAdapter().getItemCount() == 1;
        });
        layout(feed[0]);
        // A long press on the moment's text opens the collection dialog, whose collect entry is
        // tapped next.
        feed[0].getChildAt(0).findViewById(R.id.contentTv).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_collect).performClick();
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Collections are in server order: the picture at index 0 and the moment's text at index
        // 1.
        assertEquals(2, me.collections.size());
        assertEquals("山顶看日出", me.collections.get(1).content);

        main.findViewById(R.id.tab_mine).performClick();
        main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.cl_collection).performClick();
        CollectActivity collect = next(main, CollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.rv);
        List<String> pictures = Arrays.asList(picture);
        // The screen lists the two collections in the reverse of the server order: the text first,
        // then the picture.
        idleUntil(() -> rows(list, pictures).equals(Arrays.asList("山顶看日出", picture)));

        // found by a word
        EditText search = collect.findViewById(R.id.edit_search);
        search.setText("日出");
        collect.findViewById(R.id.iv_to_search).performClick();
        idleUntil(() -> rows(list, pictures).equals(Arrays.asList("山顶看日出")));
        search.setText("大海");
        collect.findViewById(R.id.iv_to_search).performClick();
        // A word that matches nothing leaves a single row, the empty view reading 暂无数据.
        idleUntil(() -> rows(list, pictures).equals(Arrays.asList("暂无数据")));
        search.setText("");
        collect.findViewById(R.id.iv_to_search).performClick();
        // An empty search shows every collection again.
        idleUntil(() -> rows(list, pictures).equals(Arrays.asList("山顶看日出", picture)));

        // the picture, previewed
        list.getChildAt(1).findViewById(R.id.iv_content).performClick();
        ImagePreviewActivity preview = next(collect, ImagePreviewActivity.class);
        @SuppressWarnings("unchecked")
        List<ImageInfo> shown = (List<ImageInfo>) preview.getIntent().getSerializableExtra("IMAGE_INFO");
        assertEquals(picture, shown.get(0).getBigImageUrl());
        // The pager reads `1/1` because the preview was handed a single image.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_pager)).getText().toString());

        // the text, deleted
        list.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rows(list, pictures).equals(Arrays.asList(picture)));
        assertEquals(1, me.collections.size());
        // The entry left on the server is the picture collection.
        assertEquals(picture, me.collections.get(0).imgUrl);
    }
}
