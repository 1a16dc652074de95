/*
 * Shows a two-page contacts screen: a ViewPager whose page 0 is a contact list and page 1 a group
 * list, with two tab labels above it. processLogic builds the pages and the adapter, attaches the
 * page listener and then sets up the click handlers. Tapping a label moves the pager, and each
 * page change recolours the labels and their underlines. Two rows open the new-friend and
 * group-search screens and hide the unread badge, which showDot and hiddenDot toggle from outside.
 */
package com.sytatro.quanliao.ui.main.contact

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseFragment
import com.sytatro.quanliao.ui.main.mine.photo.FragmentViewPagerAdapter
import com.hyphenate.chatuidemo.ui.SearchGroupActivity
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.fragment_new_contact2.*

class NewMyContactListFragment : BaseFragment() {

    // Pages in pager order; the index in this list is the position that tab clicks and
    // onPageSelected use.
    private val fragmentList: MutableList<Fragment> = ArrayList()
    private var myContactListFragment: MyContactList2Fragment? = null
    private var mGroupsFragment: MyGroupsFragment? = null
    private var viewPagerAdapter: FragmentViewPagerAdapter? = null

    override fun getLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_new_contact2, null)
    }

    override fun processLogic() {
        // Clearing first keeps a repeated call from adding the two pages again.
        fragmentList.clear()

        myContactListFragment = MyContactList2Fragment()
        mGroupsFragment = MyGroupsFragment()
        fragmentList.add(myContactListFragment!!)
        fragmentList.add(mGroupsFragment!!)

        // The child fragment manager is used because the pages live inside this fragment.
        viewPagerAdapter = FragmentViewPagerAdapter(childFragmentManager, context, fragmentList)

        fragment_pager.adapter = viewPagerAdapter
        fragment_pager.setCurrentItem(0)
        // With only two pages, a limit of 2 keeps both pages alive, so switching tabs does not
        // rebuild either list.
        fragment_pager.offscreenPageLimit = 2

        // The listener is attached after the first setCurrentItem(0), so that first call cannot
        // recolour the tabs.
        fragment_pager.setOnPageChangeListener(MyOnPageChangeListener())
        fragment_pager.setCurrentItem(0, false)

        api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID_PLACEHOLDER")
        api?.registerApp("WECHAT_APP_ID_PLACEHOLDER")

        mPopupWindow = PopupWindow(activity)

        setClickEvent()

    }

    private fun setClickEvent() {

        tv_contact.setOnClickListener {
            fragment_pager.setCurrentItem(0)
        }
        tv_group.setOnClickListener {
            fragment_pager.setCurrentItem(1)
        }

        cl_new_friends.setOnClickListener {
            // Opening either screen clears the badge before the new screen starts.
            hiddenDot()
            startActivity(
                Intent(
                    context,
                    NewFriendActivity::class.java
                )
            )
        }

        cl_group.setOnClickListener {
            hiddenDot()
            startActivity(
                Intent(
                    context,
                    SearchGroupActivity::class.java
                )
            )
        }
    }

    // 未读消息
    fun showDot(count: String?) {
        // The safe calls skip the update when the badge view is not present.
        unread_msg_number?.visibility = View.VISIBLE
        unread_msg_number?.text = count
    }

    // 隐藏红点
    fun hiddenDot() {
        unread_msg_number?.visibility = View.GONE
        unread_msg_number?.text = ""
    }

    companion object {
        private const val REQUEST_CODE = 12
    }

    private var api: IWXAPI? = null

    private var mPopupWindow: PopupWindow? = null

    /**
     * 实现Viewpager切换监听
     */
    inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            fragment_pager.currentItem = position
            // Only positions 0 and 1 are handled; the selected tab gets the selected text colour
            // and a coloured underline, and the other tab gets a white one.
            if (position == 0) {
                tv_contact.setTextColor(resources.getColor(R.color.top_tab_Selected_color))
                tv_group.setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                v_contact_line.setBackgroundColor(resources.getColor(R.color.color_01C361))
                v_group_line.setBackgroundColor(resources.getColor(R.color.white))
            } else if (position == 1) {
                tv_contact.setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                tv_group.setTextColor(resources.getColor(R.color.top_tab_Selected_color))
                v_contact_line.setBackgroundColor(resources.getColor(R.color.white))
                v_group_line.setBackgroundColor(resources.getColor(R.color.color_01C361))
            }
        }

        override fun onPageScrollStateChanged(arg0: Int) {

        }

        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

        }
    }


}
