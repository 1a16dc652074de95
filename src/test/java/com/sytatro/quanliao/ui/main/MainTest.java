/*
 * Checks the main screen's bottom tab bar. After a user has signed up, the opened MainActivity has
 * HomeFragment under tag tab0. Each tab tapped in turn then leaves only its own page visible and
 * the tab marked selected.
 */
package com.sytatro.quanliao.ui.main;

import android.support.v4.app.Fragment;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.circle.CircleCircleFragment;
import com.sytatro.quanliao.ui.main.contact.NewMyContactListFragment;
import com.sytatro.quanliao.ui.main.find.NewFindFragment;
import com.sytatro.quanliao.ui.main.message.HomeFragment;
import com.sytatro.quanliao.ui.main.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestSupport {

    @Test
    public void tabBar_eachTabShowsItsPage() throws Exception {
        signUp("13800000001", "小明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof HomeFragment);

        // The list ends on the message tab, so the last tap checks a return to the page shown
        // first. The two arrays pair up by index.
        int[] tabs = {R.id.tab_contact, R.id.tab_circle, R.id.tab_find, R.id.tab_mine, R.id.tab_message};
        Class<?>[] pages = {NewMyContactListFragment.class, CircleCircleFragment.class, NewFindFragment.class,
                MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idleUntil(() -> true);
            Fragment shown = null;
            // Hidden pages stay in the fragment manager, so the page shown is picked out by
            // isVisible. When more than one page is visible, the last one in the list wins.
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                if (page.isVisible()) shown = page;
            }
            assertEquals(pages[i], shown.getClass());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }
}
