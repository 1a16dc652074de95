/*
 * Shows incoming friend requests and group requests as two swipeable pages under a pair of tabs,
 * plus entries to user search and the phone address book. processLogic builds the two fragments,
 * hands them to a FragmentViewPagerAdapter and registers a page listener that recolors the tab
 * labels and underlines for the selected page. Tapping a tab only changes the pager's current
 * item, and the listener then does the recoloring, so the pager position drives the tab state. One
 * onClick handles the tabs and the two navigation entries.
 */
package com.sytatro.quanliao.ui.main.contact

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.ui.main.message.SearchUserActivity
import com.sytatro.quanliao.ui.main.mine.addressbook.AddressBookActivity
import com.sytatro.quanliao.ui.main.mine.photo.FragmentViewPagerAdapter
import com.hyphenate.easeui.widget.font.TextViewLight

/**
 * function:新的朋友
 */
class NewFriendActivity : BaseActivity(), View.OnClickListener {
    private var friendApplayFragment: FriendApplayFragment? = null
    private var groupApplyFragment: GroupApplyFragment? = null
    private lateinit var fragmentList: MutableList<Fragment>
    private var viewPagerAdapter: FragmentViewPagerAdapter? = null

    // The views NewFriendActivity_ViewBinding (ButterKnife) binds, and the click method it calls.
    @JvmField var tvRight: TextView? = null
    @JvmField var llToSearch: LinearLayout? = null
    @JvmField var llPhoneCotact: LinearLayout? = null
    @JvmField var tvFriend: TextView? = null
    @JvmField var tvGroup: TextView? = null
    @JvmField var applyViewpager: ViewPager? = null

    fun onViewClicekd(view: View) = onClick(view)

    override fun loadViewLayout() {
        setContentView(R.layout.activity_new_friend)
    }

    override fun processLogic() {
        setActivityTitle("新的朋友")
        // fragmentList is lateinit, so it must be assigned here before the adapter reads it.
        fragmentList = arrayListOf()
        friendApplayFragment = FriendApplayFragment()
        groupApplyFragment = GroupApplyFragment()
        // List order fixes the page positions: index 0 is the friend page and index 1 the group
        // page, which the color branches and tab clicks assume.
        fragmentList.add(friendApplayFragment!!)
        fragmentList.add(groupApplyFragment!!)
        viewPagerAdapter = FragmentViewPagerAdapter(supportFragmentManager, this, fragmentList)

        findViewById<ViewPager>(R.id.apply_viewpager).adapter = viewPagerAdapter

        // onPageSelected fires only when the selection changes, so the colors of the first page
        // shown come from the layout, not from this listener.
        findViewById<ViewPager>(R.id.apply_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {
                findViewById<ViewPager>(R.id.apply_viewpager).currentItem = position
                // The selected tab gets top_tab_Selected_color text and a color_01C361 underline,
                // and the other gets the unselected color and a white underline, so exactly one
                // tab looks active.
                if (position == 0) {
                    //点击联系人
                    findViewById<TextViewLight>(R.id.tv_friend).setTextColor(
                            resources.getColor(R.color.top_tab_Selected_color))
                    findViewById<TextViewLight>(R.id.tv_group)
                            .setTextColor(resources.getColor(R.color.top_tab_unSelected_color))

                    findViewById<View>(R.id.v_contact_line).setBackgroundColor(
                            resources.getColor(R.color.color_01C361))
                    findViewById<View>(R.id.v_group_line).setBackgroundColor(
                            resources.getColor(R.color.white))

                } else if (position == 1) {
                    //点击群组
                    findViewById<TextViewLight>(R.id.tv_friend).setTextColor(
                            resources.getColor(R.color.top_tab_unSelected_color))
                    findViewById<TextViewLight>(R.id.tv_group).setTextColor(
                            resources.getColor(R.color.top_tab_Selected_color))

                    findViewById<View>(R.id.v_contact_line).setBackgroundColor(
                            resources.getColor(R.color.white))
                    findViewById<View>(R.id.v_group_line).setBackgroundColor(
                            resources.getColor(R.color.color_01C361))
                }
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            override fun onPageScrollStateChanged(arg0: Int) {
            }
        })


        //click listeners
        findViewById<ImageView>(R.id.iv_btn_add).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_phone_cotact).setOnClickListener(this)
        findViewById<TextViewLight>(R.id.tv_friend).setOnClickListener(this)
        findViewById<TextViewLight>(R.id.tv_group).setOnClickListener(this)
    }

    /**
     * v may be null, in which case v?.id is null, no branch matches and nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_btn_add -> {
                startActivity(Intent(this, SearchUserActivity::class.java))
            }
            R.id.ll_phone_cotact -> {
                startActivity(Intent(this, AddressBookActivity::class.java))
            }
            // Setting currentItem triggers onPageSelected when the page actually changes, which
            // updates the tab colors; tapping the tab that is already selected changes nothing
            // visible.
            R.id.tv_friend -> {
                findViewById<ViewPager>(R.id.apply_viewpager).currentItem = 0
            }
            com.hyphenate.easeui.R.id.tv_group -> {
                findViewById<ViewPager>(R.id.apply_viewpager).currentItem = 1
            }

        }
    }
}
