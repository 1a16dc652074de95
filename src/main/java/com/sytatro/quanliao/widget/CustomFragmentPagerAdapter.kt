/*
 * Serves a fixed array of fragments to a view pager by position.
 */
package com.sytatro.quanliao.widget

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class CustomFragmentPagerAdapter(var mFragments: Array<Fragment>?, var fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        // The array must be non-null; position indexes it directly and getCount reports its size.
        return mFragments!![position]
    }

    override fun getCount(): Int {
        return mFragments!!.size
    }
}
