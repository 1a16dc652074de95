/*
 * Lets the user tick members of one group and submit them as that group's blacklist. processLogic
 * reads the group id from the launching intent, makes a tap on a row flip that member's checked
 * flag, and makes the header's right button call commit. getNetData loads the group's members into
 * listData and the adapter. commit joins the checked members' names into one comma-separated
 * string, posts it with the same group id, and on success reloads the list.
 */
package com.hyphenate.chatuidemo.ui

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.contact.bean.GroupMemberBean
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.chatuidemo.adapter.GroupPickBlackAdapter
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_group_piack_black.*

class GroupPickBlackActivity : BaseActivity() {

    // Backing list handed to the adapter; getNetData replaces it with the server's list instead of
    // filling it in place.
    private var listData: MutableList<GroupMemberBean> = ArrayList()

    private var adapter: GroupPickBlackAdapter? = null

    // Empty until processLogic reads the intent extra; getNetData and commit both send it as the
    // group id, so it must be set before either runs.
    private var groupId = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_piack_black)
    }

    override fun processLogic() {

        setActivityTitle("选择需要拉黑的群员")
        val manager = LinearLayoutManager(this)
        groupId = intent.getStringExtra("groupId")
        manager.orientation = LinearLayoutManager.VERTICAL
        rv.layoutManager = manager
        adapter = GroupPickBlackAdapter(listData)
        rv.adapter = adapter

        // The flag is stored on the member bean itself, which is what commit later reads;
        // notifyItemChanged redraws only the tapped row.
        adapter?.setOnItemClickListener { adapter1, _, position ->
            val o = adapter1.data[position]
            (o as GroupMemberBean).isChecked = !o.isChecked

            adapter1.notifyItemChanged(position)

        }

        tv_right.visibility = View.VISIBLE
        tv_right.text = "确认"
        tv_right.setOnClickListener{

            commit()

        }

    }

    override fun getNetData() {

        val params = HttpParams()
        params.put("group_emchat_id", groupId + "")//String	1 群id
        params.put("token", AccountUtils.getUserToken())//String	1 用户token

        OkGo.post<LazyResponse<MutableList<GroupMemberBean>>>("https://www.app.chatapp.example/Api/Group/group_list")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<MutableList<GroupMemberBean>>>(context,true) {
                override fun onSuccess(response: Response<LazyResponse<MutableList<GroupMemberBean>>>) {
                    super.onSuccess(response)


                    if (response.body().data != null) {
                        // Only a non-null data replaces the list; a null body leaves the
                        // previously shown members in place.
                        listData = response.body().data as MutableList<GroupMemberBean>
                        adapter?.setNewData(listData)

                    }
                }

            })

    }


    private fun commit() {
        var collectionIds = ""
        if (adapter?.data != null) {

            // Each checked member adds its name plus a comma, so checking a and b gives "a,b,"
            // before trimming.
            for (k in adapter!!.data) {
                if (k.isChecked) {
                    collectionIds += k.user_emchat_name + ","
                }
            }
        }

        // Drops the final comma so "a,b," becomes "a,b"; with nothing checked the string stays
        // empty and is still posted.
        if (collectionIds.endsWith(",")) {
            collectionIds = collectionIds.substring(0, collectionIds.length - 1)
        }
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())//	1 用户token
        params.put("group_emchat_id", groupId)//	1 群聊id
        params.put("user_emchat_names", collectionIds)//	1 用户环信账号（多个以逗号分隔）
        OkGo.post<LazyResponse<String>>("https://www.app.chatapp.example/Api/Group/set_group_black_list")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<String>>(context = this,showDialog = true) {
                    override fun onSuccess(response: Response<LazyResponse<String>>) {

                        ToastUtil.showToast("设置成功!")
                        // Reloading replaces the list with fresh beans, so the shown checked flags
                        // reset to what the server returns.
                        getNetData()
                    }
                })

    }

}
