/*
 * Tests the 圈子 tab's two directory pages, 商家 and 便民. It checks their category menus and entry
 * lists as the stub server serves them, a category that has no entries, and the search terms
 * offered from each page. The static helpers page, texts and rows are also used by
 * CircleDirectoryTest.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleTabTest extends AppTestSupport {

    /** The 圈子 tab's page of the given position (0 商家, 1 便民), once the pager has made it. */
    static View page(MainActivity main, int position) {
        main.findViewById(R.id.tab_circle).performClick();
        // The 圈子 tab's fragment is found under tag tab2, and its pages live in its child fragment
        // manager.
        FragmentManager pages = main.getSupportFragmentManager().findFragmentByTag("tab2").getChildFragmentManager();
        // The tag under which the pager's adapter stores each page, "android:switcher:" then the
        // pager id and the position, lets the page be found without reaching into the adapter.
        String tag = "android:switcher:" + R.id.fragment_pager + ":" + position;
        // Waits for the page fragment and for its view, since the pager may add the fragment
        // before its view is made.
        idleUntil(() -> pages.findFragmentByTag(tag) != null && pages.findFragmentByTag(tag).getView() != null);
        return pages.findFragmentByTag(tag).getView();
    }

    /** The texts shown in the list's rows, after a layout pass (the empty view: its text). */
    static List<String> texts(RecyclerView list, int id) {
        // A list not yet laid out has zero size, so 720×1600 is used in its place; otherwise no
        // rows would be bound.
        int width = list.getWidth() > 0 ? list.getWidth() : 720, height = list.getHeight() > 0 ? list.getHeight() : 1600;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // RecyclerView makes its row views only in a layout pass, so without this getChildCount
        // would stay 0.
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // A row without the id, such as the empty view, is read from its first child, which
            // must then be a TextView.
            if (text == null) text = (TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    static List<String> rows(View page, int list, int id, int count) {
        RecyclerView rv = page.findViewById(list);
        // Waiting on the row count keeps a read from happening before the server's answer arrives;
        // count is e.g. 3 for three categories.
        idleUntil(() -> texts(rv, id).size() == count);
        return texts(rv, id);
    }

    @Test
    public void directoryShowsTheServersCategoriesAndEntries() throws Exception {
        signUp("13800000021", "小红");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View business = page(main, 0);
        assertEquals(Arrays.asList("美食", "超市", "酒店"), rows(business, R.id.left_menu_recycle, R.id.tv_classic_name, 3));
        assertEquals(Arrays.asList("老王面馆", "川味小馆", "早点铺"),
                rows(business, R.id.right_info_recycle, R.id.info_name, 3));

        // a category without entries: the empty view alone
        RecyclerView categories = business.findViewById(R.id.left_menu_recycle);
        // The third category, 酒店, has no entries, so the entry list shows the empty view alone as
        // one row.
        categories.getChildAt(2).performClick();
        assertEquals(Arrays.asList("暂无数据"), rows(business, R.id.right_info_recycle, R.id.info_name, 1));

        View handy = page(main, 1);
        assertEquals(Arrays.asList("家政", "维修", "快递"), rows(handy, R.id.left_menu_recycle, R.id.tv_classic_name, 3));
        assertEquals(Arrays.asList("保洁到家", "月嫂之家"), rows(handy, R.id.right_info_recycle, R.id.info_name, 2));
    }

    @Test
    public void searchFromARecommendedTermShowsTheMatchingEntries() throws Exception {
        signUp("13800000023", "小丽");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(main, 0);
        main.findViewById(R.id.iv_to_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        TagFlowLayout hot = search.findViewById(R.id.flowLayout_hot);
        idleUntil(() -> hot.getChildCount() > 0);
        // The first hot term offered from the 商家 page; tapping it searches for it and finds only
        // 老王面馆.
        assertEquals("面馆", ((TextView) hot.getChildAt(0)).getText().toString());

        hot.getChildAt(0).performClick();
        SearchQuanInfoActivity results = next(search, SearchQuanInfoActivity.class);
        RecyclerView list = results.findViewById(R.id.more_info_recycle);
        idleUntil(() -> texts(list, R.id.info_name).size() == 1);
        assertEquals(Arrays.asList("老王面馆"), texts(list, R.id.info_name));

        // from the 便民 page the search is of its type
        main.findViewById(R.id.btn_handy_service).performClick();
        // Lets the switch to the 便民 page settle before the search icon is tapped, so the search
        // opens with that page's type.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_to_search).performClick();
        TagFlowLayout handyTerms = next(main, SearchActivity.class).findViewById(R.id.flowLayout_hot);
        idleUntil(() -> handyTerms.getChildCount() > 0);
        assertEquals("保洁", ((TextView) handyTerms.getChildAt(0)).getText().toString());
    }
}
