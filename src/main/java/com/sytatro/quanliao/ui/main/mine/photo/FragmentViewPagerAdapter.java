/*
 * Supplies a fixed list of fragments to a ViewPager, with the list index as the page position.
 * When a page is created, the fragment returned by the base class is shown in a transaction, and
 * when it leaves the pager's range it is hidden and stays attached. The context must be a
 * FragmentActivity, since both of these methods cast it to reach its support fragment manager.
 */
package com.sytatro.quanliao.ui.main.mine.photo;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public FragmentViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        this.context = context;
        this.list = list;
    }

    List<Fragment> list;


    @Override
    public int getCount() {
        // The page count follows the list size, so the list must not be null.
        return list.size();
    }


    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }


    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // The base call adds the fragment or reuses it, and showing it undoes a hide made earlier
        // by destroyItem when the page comes back into range.
        Fragment fragment =(Fragment) super.instantiateItem(container, position);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Hides the page's fragment instead of destroying it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment is found by list index, which holds because getItemPosition keeps the base
        // behaviour, so pages never move.
        Fragment fragment = list.get(position);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
