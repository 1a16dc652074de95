/*
 * Feeds a ViewPager from a fixed list of prebuilt views: each page's key is the view itself, added
 * to the container when the page is created and removed when it is destroyed.
 */
package com.sytatro.quanliao.ui.main.login;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** The guide's pages: one ready-made view each. */
public class GuidePageAdapter extends PagerAdapter {
    private final List<View> views;

    public GuidePageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
