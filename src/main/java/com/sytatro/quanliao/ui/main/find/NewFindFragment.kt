/*
 * Hosts a discovery screen: four child fragments in a non-swipe pager with a row of tab buttons
 * above it, a friend/stranger toggle, and the handling of camera QR scan results. processLogic
 * builds the child list and adapter. setListener maps tab clicks to pager positions, and
 * MyOnPageChangeListener restyles the four tabs whenever the selected page changes. A scan starts
 * in initPermission once camera permission is granted, and onActivityResult parses the returned
 * text into a profile, a group detail, a browser view or a server lookup (getApiUrl, then goWeb).
 * Every view lookup uses view!!, so these methods only work while the fragment's view exists.
 */
package com.sytatro.quanliao.ui.main.find

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.PopupWindow
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseFragment
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.friendcircle.FriendCircleFragment
import com.sytatro.quanliao.ui.main.message.UserInfoActivity
import com.sytatro.quanliao.ui.main.mine.photo.FragmentViewPagerAdapter
import com.sytatro.quanliao.ui.main.scanner.CaptureActivity
import com.sytatro.quanliao.ui.main.web.WebViewActivity
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.sytatro.quanliao.widget.NoScrollViewPager
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.hyphenate.easeui.widget.font.TextViewJZC
import com.dorromex.quanliao.ui.main.find.neardynamic.NearMomentFragment
import com.dorromex.quanliao.ui.main.find.neargroup.NearGroupFragment
import com.dorromex.quanliao.ui.main.find.nearpeople.NearPeopleFragment
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

class NewFindFragment : BaseFragment() {

    /**
     * Child pages created in processLogic. Their order in fragmentList fixes pager indexes 0 to 3,
     * which the tab buttons and onPageSelected rely on.
     */
    private var friendCircleFragment: FriendCircleFragment? = null
    private var nearMomentFragment: NearMomentFragment? = null
    private var nearGroupFragment: NearGroupFragment? = null
    private var nearPeopleFragment: NearPeopleFragment? = null



    fun refresh() {

    }

    companion object {

        fun newInstance(param1: String?, param2: String?): NewFindFragment {
            return NewFindFragment()
        }
    }

    /**
     * Inflating with a null parent means the root's layout_ attributes from XML are not resolved
     * against a container.
     */
    override fun getLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_new_find, null)
    }

    /**
     * Feeds the adapter. Each call to processLogic appends four more entries, so it is expected to
     * run once per fragment instance.
     */
    private val fragmentList = ArrayList<Fragment>()
    private var viewPagerAdapter: FragmentViewPagerAdapter? = null

    /**
     * The children must be created and added before the adapter is built, because the adapter
     * receives this list. childFragmentManager is used so that the pages are nested in this
     * fragment, not in the activity.
     */
    override fun processLogic() {
        friendCircleFragment = FriendCircleFragment()
        nearMomentFragment = NearMomentFragment()
        nearGroupFragment = NearGroupFragment()
        nearPeopleFragment = NearPeopleFragment()
        fragmentList.add(friendCircleFragment!!)
        fragmentList.add(nearMomentFragment!!)
        fragmentList.add(nearGroupFragment!!)
        fragmentList.add(nearPeopleFragment!!)
        viewPagerAdapter = FragmentViewPagerAdapter(childFragmentManager, context, fragmentList)
        // Each line looks the pager up again by id. If the layout has no view with that id,
        // findViewById returns null and the assignment fails.
        view!!.findViewById<NoScrollViewPager>(R.id.fragment_pager).adapter = viewPagerAdapter
        view!!.findViewById<NoScrollViewPager>(R.id.fragment_pager).currentItem = 0
        // The listener is attached before the final jump to page 0, so tab styling follows the
        // pager from this point on.
        view!!.findViewById<NoScrollViewPager>(R.id.fragment_pager).setOnPageChangeListener(MyOnPageChangeListener())
        // Passing false moves to the page without the scroll animation.
        view!!.findViewById<NoScrollViewPager>(R.id.fragment_pager).setCurrentItem(0, false)
        // The popup is built with the host activity as its context.
        mPopupWindow = PopupWindow(activity)
    }



    /**
     * Tab index mapping: friends circle 0, near moment 1, near group 2, near people 3. These match
     * the order of fragmentList in processLogic.
     */
    override fun setListener() {
        view!!.findViewById<TextViewJZC>(R.id.btn_friends_circle).setOnClickListener {
            view!!.findViewById<NoScrollViewPager>(R.id.fragment_pager).currentItem = 0
        }
        view!!.findViewById<TextViewJZC>(R.id.btn_near_moment).setOnClickListener {
            view!!.findViewById<NoScrollViewPager>(R.id.fragment_pager).currentItem = 1
        }
        view!!.findViewById<TextViewJZC>(R.id.btn_near_group).setOnClickListener {
            view!!.findViewById<NoScrollViewPager>(R.id.fragment_pager).currentItem = 2
        }
        view!!.findViewById<TextViewJZC>(R.id.btn_near_people).setOnClickListener {
            view!!.findViewById<NoScrollViewPager>(R.id.fragment_pager).currentItem = 3
            showFemale()
        }
        // The two switch labels call showFriend with opposite flags, so exactly one of them shows
        // the selected colours after any click.
        view!!.findViewById<TextViewJCG>(R.id.tv_switch_moment_friend).setOnClickListener {
            showFriend(true)
        }
        view!!.findViewById<TextViewJCG>(R.id.tv_switch_moment_stranger).setOnClickListener {
            showFriend(false)
        }


    }

    /**
     * Only onPageSelected does work. The scroll callbacks are left empty.
     */
    inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(arg0: Int) {

        }

        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

        }

        override fun onPageSelected(position: Int) {
            // Writing currentItem again for the position that was just selected matches the
            // pager's own state.
            view!!.findViewById<NoScrollViewPager>(R.id.fragment_pager).currentItem = position
            // Scrolls the tab strip 40 pixels per page index. For example, page 3 scrolls it to x
            // = 120 so that later tabs come into view.
            view!!.findViewById<HorizontalScrollView>(R.id.hcv).smoothScrollTo(40 * position, 0)//位置改变时改变点击的状态
            // Each branch gives the selected tab the selected colour and background and resets the
            // other three. Positions outside 0 to 3 leave the styling unchanged.
            when (position) {
                0 -> {
                    view!!.findViewById<TextViewJZC>(R.id.btn_friends_circle).setTextColor(resources.getColor(R.color.top_tab_Selected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_friends_circle).setBackgroundResource(R.drawable.bg_top_navigation_selected)
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_moment).setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_moment).setBackgroundResource(R.drawable.bg_top_navigation_unselected)
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_group).setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_group).setBackgroundResource(R.drawable.bg_top_navigation_unselected)
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_people).setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_people).setBackgroundResource(R.drawable.bg_top_navigation_unselected)
                }

                1 -> {
                    view!!.findViewById<TextViewJZC>(R.id.btn_friends_circle).setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_friends_circle).setBackgroundResource(R.drawable.bg_top_navigation_unselected)
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_moment).setTextColor(resources.getColor(R.color.top_tab_Selected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_moment).setBackgroundResource(R.drawable.bg_top_navigation_selected)
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_group).setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_group).setBackgroundResource(R.drawable.bg_top_navigation_unselected)
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_people).setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_people).setBackgroundResource(R.drawable.bg_top_navigation_unselected)
                }

                2 -> {
                    view!!.findViewById<TextViewJZC>(R.id.btn_friends_circle).setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_friends_circle).setBackgroundResource(R.drawable.bg_top_navigation_unselected)
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_moment).setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_moment).setBackgroundResource(R.drawable.bg_top_navigation_unselected)
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_group).setTextColor(resources.getColor(R.color.top_tab_Selected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_group).setBackgroundResource(R.drawable.bg_top_navigation_selected)
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_people).setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_people).setBackgroundResource(R.drawable.bg_top_navigation_unselected)
                }

                // The near people and near group lines are swapped compared with the other
                // branches. The final state is the same: only near people is selected.
                3 -> {
                    view!!.findViewById<TextViewJZC>(R.id.btn_friends_circle).setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_friends_circle).setBackgroundResource(R.drawable.bg_top_navigation_unselected)
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_moment).setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_moment).setBackgroundResource(R.drawable.bg_top_navigation_unselected)
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_people).setTextColor(resources.getColor(R.color.top_tab_Selected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_people).setBackgroundResource(R.drawable.bg_top_navigation_selected)
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_group).setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    view!!.findViewById<TextViewJZC>(R.id.btn_near_group).setBackgroundResource(R.drawable.bg_top_navigation_unselected)
                }
            }
        }
    }

    private var showSwitch = true
    /**
     * Holds the last toggle choice. Only showFriend(Boolean) writes it.
     */
    private var showFriend = true
    private var showFemale = true

    /**
     * Created in processLogic, so it is null before that call.
     */
    private var mPopupWindow: PopupWindow? = null

    /**
     * Swaps the text and background colours of the two switch labels. true highlights the friend
     * label, false highlights the stranger label, and the flag is stored in showFriend.
     */
    private fun showFriend(isShowFriend: Boolean) {
        if (isShowFriend) {
            view!!.findViewById<TextViewJCG>(R.id.tv_switch_moment_friend).setTextColor(Color.parseColor("#FFFFFF"))
            view!!.findViewById<TextViewJCG>(R.id.tv_switch_moment_friend).setBackgroundColor(Color.parseColor("#01C361"))
            view!!.findViewById<TextViewJCG>(R.id.tv_switch_moment_stranger).setTextColor(Color.parseColor("#333333"))
            view!!.findViewById<TextViewJCG>(R.id.tv_switch_moment_stranger).setBackgroundColor(Color.parseColor("#FFFFFF"))
            showFriend = true
        } else {
            view!!.findViewById<TextViewJCG>(R.id.tv_switch_moment_friend).setTextColor(Color.parseColor("#333333"))
            view!!.findViewById<TextViewJCG>(R.id.tv_switch_moment_friend).setBackgroundColor(Color.parseColor("#FFFFFF"))
            view!!.findViewById<TextViewJCG>(R.id.tv_switch_moment_stranger).setTextColor(Color.parseColor("#FFFFFF"))
            view!!.findViewById<TextViewJCG>(R.id.tv_switch_moment_stranger).setBackgroundColor(Color.parseColor("#01C361"))
            showFriend = false

        }
    }

    private fun showFemale() {

    }


    //扫一扫权限申请
    private fun initPermission() {
        // activity!! throws if the fragment is not attached. The request result is delivered to
        // the Consumer as a single Boolean.
        val rxPermissions = RxPermissions(activity!!)
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(object : Consumer<Boolean> {
            override fun accept(aBoolean: Boolean) {
                if (aBoolean) {
                    val intent = Intent(activity, CaptureActivity::class.java)
                    // Uses REQUEST_CODE so that onActivityResult can recognise the scanner's
                    // reply.
                    startActivityForResult(intent, REQUEST_CODE)

                } else {
                    // A denied permission only shows a short toast. No scan is started.
                    ToastUtils.showShort("权限被禁止，无法使用")
                }
            }
        })
    }


    /**
     * Links the startActivityForResult call in initPermission to the check in onActivityResult.
     */
    private val REQUEST_CODE = 8
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Replies with any other request code, or with no data or extras, are ignored.
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                return
            }
            val bundle = data.extras
            if (bundle == null) {
                return
            }
            // result_type 1 carries decoded text in result_string, and 2 means decoding failed.
            // Any other value does nothing.
            if (bundle.getInt("result_type") == 1) {
                val result = bundle.getString("result_string")
                // The checks run in order, so text with this suffix takes this branch even if it
                // also starts with http. For example, "x?t=1&u=42&liuniu" splits into type "1" and
                // id "42". Because the type is "1", the profile of user 42 opens.
                if (result!!.endsWith("liuniu")) {
                    try {
                        val re = result.split("?").toTypedArray()
                        val types = re[1].split("&").toTypedArray()
                        val type1 = types[0].split("=").toTypedArray()
                        val id = types[1].split("=").toTypedArray()
                        val pwd = type1[1]
                        val friendsId = id[1]
                        // Only the exact string "1" opens a user profile. Any other type value
                        // opens the group detail screen with the same id.
                        if (pwd == "1") {
                            val intent = Intent(activity, UserInfoActivity::class.java)
                            intent.putExtra("userId", friendsId)
                            startActivity(intent)
                        } else {
                            val intent = Intent(activity, GroupSimpleDetailActivity::class.java)
                            intent.putExtra("groupId", friendsId)
                            startActivity(intent)
                        }

                    } catch (e: Exception) {
                        // Any exception while parsing, such as a missing "?" or "=", ends in this
                        // toast instead of a crash.
                        ToastUtil.showToast("二维码数据异常")
                    }

                } else if (result.startsWith("qlweb:")) {
                    try {
                        // For example, "qlweb:{abc}/page" splits on "}" into "qlweb:{abc" and
                        // "/page". The key "abc" is sent to the server, and "/page" is appended to
                        // the returned base later. Text after a second "}" is dropped.
                        val re = result.split("}").toTypedArray()
                        val url = re[1]
                        val key = re[0].split("qlweb:{").toTypedArray()
                        getApiUrl(key[1], url)
                    } catch (e: IndexOutOfBoundsException) {
                        ToastUtil.showToast("二维码数据异常")
                    }
                } else if (result.startsWith("http")) {
                    // Hands the URL to whichever app handles ACTION_VIEW. If no app can handle it,
                    // startActivity throws.
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val contentUrl = Uri.parse(result)
                    intent.data = contentUrl
                    startActivity(intent)
                } else {
                    // Unrecognised text is shown to the user as it is.
                    ToastUtils.showShort(result)
                }
            } else if (bundle.getInt("result_type") == 2) {
                // Shown when the scanner reports result_type 2.
                ToastUtil.showToast("解析二维码失败")
            }
        }
    }

    /**
     * Asks the server for the base address that matches key, sending the user's token as well. The
     * browser opens only if onSuccess runs.
     */
    fun getApiUrl(key: String?, url: String) {
        val params = HttpParams()
        params.put("key", key)
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<String>>("https://api.example/api/PublicApi/get_Api_Url")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<String>>() {
                    override fun onSuccess(response: Response<LazyResponse<String>>) {
                        // data from the response body becomes the base. It is passed on unchanged,
                        // together with the path taken from the scan.
                        val baseUral = response.body().data
                        goWeb(baseUral, url)
                    }
                })
    }

    /**
     * 跳转到网页
     * @param baseUral 网页基本路径
     * @param url      网页参数
     */
    fun goWeb(baseUral: String, url: String) {
        // The address is the plain concatenation of base and path, with no separator added. For
        // example, "A" and "/b" give "A/b", while "A/" and "/b" give "A//b".
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", baseUral + url)
        startActivity(intent)
    }


}
