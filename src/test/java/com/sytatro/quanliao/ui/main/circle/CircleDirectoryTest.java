/*
 * Tests the 圈子 directory from the user's side. It covers opening an entry's web page, following
 * and unfollowing an entry as seen on the message tab's 我的全聊 page and its 更多 list, and searching
 * entries by name with the history kept on the server. The helpers myCircles, find and shown read
 * the 我的全聊 list, while page, rows and texts come from CircleTabTest. Each test signs a user up on
 * the stub server first. The entries the server holds and the user's circleInterests there are
 * what the screens show and what the assertions compare against.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.message.MyQuanMoreActivity;
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Circles;
import stubserver.User;

import static com.sytatro.quanliao.ui.main.circle.CircleTabTest.page;
import static com.sytatro.quanliao.ui.main.circle.CircleTabTest.rows;
import static com.sytatro.quanliao.ui.main.circle.CircleTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 圈子: an entry's page, following and unfollowing it (seen on 我的全聊 and its 更多 list), and searching entries. */
@RunWith(RobolectricTestRunner.class)
public class CircleDirectoryTest extends AppTestSupport {

    /** The messages tab turned to its 我的全聊 page (HomeFragment has no control that turns to it), pulled down. */
    static RecyclerView myCircles(MainActivity main) {
        // Switching to the message tab first puts HomeFragment, tag tab0, on screen, so its view
        // and pager exist.
        main.findViewById(R.id.tab_message).performClick();
        View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        ((ViewPager) home.findViewById(R.id.fragment_pager)).setCurrentItem(1);
        View refresh = home.findViewById(R.id.smart_refresh);
        // The pager builds the page after setCurrentItem, so this waits until its refresh layout
        // is actually shown.
        idleUntil(() -> refresh.isShown());
        // smart_refresh need not be the SwipeRefreshLayout itself, so the first one found
        // depth-first, the view included, is used.
        SwipeRefreshLayout pulled = find(refresh, SwipeRefreshLayout.class);
        pulled.setRefreshing(true); // as a pull released far enough, which then tells the listener
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pulled, "mListener")).onRefresh();
        // Returns before the reload finishes; callers wait on shown() until the list holds what
        // they expect.
        return home.findViewById(R.id.quan_recycle);
    }

    /**
     * Depth-first search that returns the view itself when it has the type, else the first match
     * among its descendants in child order, or null when there is none.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The group titles and entry names a 我的全聊 list shows (the empty view: its text). */
    static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        // texts() lays the list out and gives one entry per row, so its size is the number of
        // group rows to read.
        for (int i = 0; i < texts(list, R.id.tv_quan_name).size(); i++) {
            View group = list.getChildAt(i);
            TextView title = group.findViewById(R.id.tv_quan_name);
            // A row without tv_quan_name is the empty view, and its first TextView found
            // depth-first is taken instead, giving e.g. ["暂无数据"].
            shown.add((title != null ? title : find(group, TextView.class)).getText().toString());
            RecyclerView entries = group.findViewById(R.id.data_recycle);
            // A group row adds its nested entries after its title, e.g. ["商家", "川味小馆"] for one
            // group holding one followed entry; the empty view has no nested list.
            if (entries != null) shown.addAll(texts(entries, R.id.info_name));
        }
        return shown;
    }

    @Test
    public void anEntryOpensItsPageAndFollowingShowsItOnMyCircles() throws Exception {
        User me = signUp("13800001351", "小明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View business = page(main, 0);
        assertEquals(Arrays.asList("老王面馆", "川味小馆", "早点铺"), rows(business, R.id.right_info_recycle, R.id.info_name, 3));
        RecyclerView entries = business.findViewById(R.id.right_info_recycle);
        // The server's own entry for the second row's id, so the web page URL and the followed ids
        // can be compared with it.
        Circles.Entry shop = server.circles.entries.get(((CircleInfo2Adapter) entries.getAdapter()).getData().get(1).getId());

        // Tapping the row itself opens the entry's page, titled with its name and loading the
        // server's URL for it.
        entries.getChildAt(1).performClick();
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals("川味小馆", ((TextView) web.findViewById(R.id.tv_title_name)).getText().toString());
        WebView pageView = web.findViewById(R.id.web_view);
        assertEquals(server.circles.url(shop), shadowOf(pageView).getLastLoadedUrl());

        // The icon on the same row toggles following, and the toast is how the test knows the
        // server answered.
        entries.getChildAt(1).findViewById(R.id.collect_img).performClick();
        idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singleton(shop.id), me.circleInterests);
        RecyclerView mine = myCircles(main);
        // The pull in myCircles reloads the list; it then holds one group, 商家, with the one entry
        // just followed.
        idleUntil(() -> shown(mine).equals(Arrays.asList("商家", "川味小馆")));
        // The 更多 control of that group lists every followed entry of it.
        mine.getChildAt(0).findViewById(R.id.ll_more).performClick();
        MyQuanMoreActivity more = next(main, MyQuanMoreActivity.class);
        RecyclerView all = more.findViewById(R.id.more_info_recycle);
        idleUntil(() -> texts(all, R.id.info_name).equals(Arrays.asList("川味小馆")));

        // unfollowed in the directory: gone from 我的全聊
        page(main, 0);
        // a later tap: the icon ignores a tap within half a second (device clock) of the last
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The same row view is still attached, so tapping its icon again unfollows.
        entries.getChildAt(1).findViewById(R.id.collect_img).performClick();
        idleUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.circleInterests.isEmpty());
        // A second pull, so the list is reloaded after the unfollow rather than read from before.
        RecyclerView again = myCircles(main);
        idleUntil(() -> shown(again).equals(Arrays.asList("暂无数据")));
    }

    @Test
    public void aSearchFindsEntriesByNameAndKeepsTheWordUntilCleared() throws Exception {
        signUp("13800001352", "小明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(main, 0);
        main.findViewById(R.id.iv_to_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        EditText words = search.findViewById(R.id.et_search_info);
        // The hot terms come from the server, so their chips appearing means the screen has
        // loaded.
        idleUntil(() -> ((TagFlowLayout) search.findViewById(R.id.flowLayout_hot)).getChildCount() > 0);

        // Searching with an empty box only shows a toast and starts no results screen.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).peekNextStartedActivity());

        // Of the entries served, only 川味小馆 contains 小馆, so the results list holds just that one.
        words.setText("小馆");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchQuanInfoActivity results = next(search, SearchQuanInfoActivity.class);
        RecyclerView found = results.findViewById(R.id.more_info_recycle);
        idleUntil(() -> texts(found, R.id.info_name).equals(Arrays.asList("川味小馆")));
        // Both screens are finished so the next tap builds a new SearchActivity, which reads the
        // history afresh.
        results.finish();
        search.finish();

        main.findViewById(R.id.iv_to_search).performClick();
        SearchActivity again = next(main, SearchActivity.class);
        TagFlowLayout history = again.findViewById(R.id.flowLayout_history);
        // The history now holds one chip, the word searched before.
        idleUntil(() -> history.getChildCount() == 1);
        assertEquals("小馆", ((TextView) find(history.getChildAt(0), TextView.class)).getText().toString());

        // Clearing the history empties the chips. The server is then asked directly, to show the
        // word was removed there too and not only on screen.
        again.findViewById(R.id.iv_delete).performClick();
        idleUntil(() -> history.getChildCount() == 0);
        String kept = post("/Api/Circle/getSearchHistory", "token", server.users.get("13800001352").token, "type", "1");
        assertFalse(kept, kept.contains("小馆"));
    }
}
