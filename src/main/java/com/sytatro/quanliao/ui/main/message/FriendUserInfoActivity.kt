package com.sytatro.quanliao.ui.main.message

import android.view.View
import butterknife.ButterKnife
import butterknife.OnClick
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.ui.main.message.adapter.DynamicImgAdapter
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean

class FriendUserInfoActivity : BaseActivity() {
    private val imgList: MutableList<String> = arrayListOf()
    private var imgAdapter: DynamicImgAdapter? = null
    private var friendInfobean: FriendInfobean? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_friend_user_info_new)
        // Binding has to come after setContentView so the ids in @OnClick resolve against the
        // inflated layout.
        ButterKnife.bind(this)
    }

    override fun processLogic() {
    }

    /**
     * Six views are routed here, and FriendUserInfoActivity_ViewBinding routes its own (img_back
     * among them); only the back views have an action, the other ids fall into the empty else branch.
     */
    @OnClick(R.id.ui_back, R.id.user_info_msg, R.id.user_info_msg1, R.id.user_info_call, R.id.user_info_call1, R.id.user_info_info)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ui_back, R.id.img_back -> finish()
            else -> {
            }
        }
    }

}
