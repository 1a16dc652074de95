/*
 * Checks that the three 附近 pages under 发现 (moments, groups, people) list only content whose owner
 * is near the device's location fix, and that each page shows its empty state when nothing is
 * near. Each scenario seeds users with coordinates, groups and moments on `server`, sets the fix
 * with locatedAt, and opens a fresh MainActivity. It then reaches each pager page by clicking
 * through the 发现 tab and reads the rows after forcing a layout. The same static helpers are
 * imported by NearbyActionsTest.
 */
package com.dorromex.quanliao.ui.main.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.User;

import static org.junit.Assert.assertEquals;

/** 发现 tab → 附近动态 / 附近的群 / 附近的人: what lies near the user's location fix, and nothing from far away. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest extends AppTestSupport {

    /** A user whose last known place on the server is here. */
    static User at(User u, String lat, String lng) {
        // Coordinates are strings, the way the User record holds them. The user is returned so the
        // call can wrap signUp or otherUser.
        u.lat = lat;
        u.lng = lng;
        return u;
    }

    /** 发现 tab, then the page's own button: the page, once the pager has made it. */
    static View page(MainActivity main, int button, int position) {
        main.findViewById(R.id.tab_find).performClick();
        // tab3 is the find fragment's tag, and its pages live in its child fragment manager.
        Fragment find = main.getSupportFragmentManager().findFragmentByTag("tab3");
        find.getView().findViewById(button).performClick();
        FragmentManager pages = find.getChildFragmentManager();
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>. In these
        // tests position 1 is moments, 2 is groups and 3 is people.
        String tag = "android:switcher:" + R.id.fragment_pager + ":" + position;
        // The page fragment and its view can appear some loop turns after the click, so the wait
        // checks for both.
        idleUntil(() -> pages.findFragmentByTag(tag) != null && pages.findFragmentByTag(tag).getView() != null);
        return pages.findFragmentByTag(tag).getView();
    }

    /** The texts of this view in the list's rows after a layout pass (a row without it: its first text, the empty view). */
    static List<String> texts(RecyclerView list, int id) {
        // A RecyclerView has no child rows until it is measured and laid out. With exact 720×1600
        // specs, only the rows that fit in that area are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(id);
            // A row without this id is read as the empty-state row, such as 暂无数据: the row itself
            // if it is a TextView, otherwise its first child cast to TextView.
            if (text == null) text = row instanceof TextView ? (TextView) row : (TextView) ((ViewGroup) row).getChildAt(0);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    static List<String> rows(RecyclerView list, int id, List<String> expected) {
        // Wait until the rows read exactly expected, in order, then return a fresh reading.
        idleUntil(() -> texts(list, id).equals(expected));
        return texts(list, id);
    }

    static RecyclerView feed(View momentsPage) {
        // The moments page wraps its list in a SuperRecyclerView, and the rows are in the inner
        // RecyclerView.
        return ((SuperRecyclerView) momentsPage.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    @Test
    public void eachPageShowsWhatIsNearAndNotWhatIsFar() throws Exception {
        signUp("13800000031", "小明");
        User near = at(otherUser("13800000032", "小近"), "22.56", "114.08");
        // The far user is about 17° of latitude from the fix, so its group and moment must not
        // appear.
        User far = at(otherUser("13800000033", "小远"), "39.90", "116.40");
        server.createGroup(near, "深圳户外群");
        server.createGroup(far, "北京读书群");
        server.moments.post(near, "公园的晚霞");
        server.moments.post(far, "故宫的雪");
        locatedAt(22.54, 114.05);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView moments = feed(page(main, R.id.btn_near_moment, 1));
        assertEquals(Arrays.asList("公园的晚霞"), rows(moments, R.id.contentTv, Arrays.asList("公园的晚霞")));
        assertEquals(Arrays.asList("小近"), texts(moments, R.id.nameTv));
        // The fix is 22.54,114.05 and the near user is at 22.56,114.08. 0.02° of latitude is about
        // 2.2 km and 0.03° of longitude at this latitude is about 3.1 km, so the distance is
        // √(2.2²+3.1²) ≈ 3.8 km.
        assertEquals(Arrays.asList("3.8km"), texts(moments, R.id.distanceTv));

        RecyclerView groups = page(main, R.id.btn_near_group, 2).findViewById(R.id.rv);
        assertEquals(Arrays.asList("深圳户外群"), rows(groups, R.id.tv_name, Arrays.asList("深圳户外群")));
        assertEquals(Arrays.asList("3.8km"), texts(groups, R.id.tv_content));

        RecyclerView people = page(main, R.id.btn_near_people, 3).findViewById(R.id.rv);
        assertEquals(Arrays.asList("小近"), rows(people, R.id.tv_name, Arrays.asList("小近")));
        assertEquals(Arrays.asList("3.8km"), texts(people, R.id.tv_content));
    }

    @Test
    public void nothingNearGivesEmptyPages() throws Exception {
        signUp("13800000034", "小明");
        User far = at(otherUser("13800000035", "小远"), "39.90", "116.40");
        server.createGroup(far, "北京读书群");
        server.moments.post(far, "故宫的雪");
        locatedAt(22.54, 114.05);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View momentsPage = page(main, R.id.btn_near_moment, 1);
        // An empty page has no rows to wait for, so the test waits for the list request and then
        // for refreshing to stop.
        idleUntil(() -> server.requests.contains("/Api/Community/getNeatbyCommunityList"));
        RecyclerView moments = feed(momentsPage);
        idleUntil(() -> !((SuperRecyclerView) momentsPage.findViewById(R.id.recyclerView)).getSwipeToRefresh().isRefreshing());
        assertEquals(0, moments.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((SuperRecyclerView) momentsPage.findViewById(R.id.recyclerView)).getEmptyView().getVisibility());

        RecyclerView groups = page(main, R.id.btn_near_group, 2).findViewById(R.id.rv);
        // The single row reads 暂无数据 through texts, using its fallback if the row has no tv_name.
        assertEquals(Arrays.asList("暂无数据"), rows(groups, R.id.tv_name, Arrays.asList("暂无数据")));

        RecyclerView people = page(main, R.id.btn_near_people, 3).findViewById(R.id.rv);
        assertEquals(Arrays.asList("暂无数据"), rows(people, R.id.tv_name, Arrays.asList("暂无数据")));
    }
}
