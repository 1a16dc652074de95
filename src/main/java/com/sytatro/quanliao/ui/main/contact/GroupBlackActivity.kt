/*
 * Shows a group's blacklist and lets the user remove members from it or open a screen to add
 * members. The group id is read from the launching Intent in processLogic, then sent by
 * getNetData, shiftOut and onClick, so processLogic must run before any of them. getNetData posts
 * the group id and the user token and replaces the adapter's data with the returned list.
 * Pull-to-refresh calls getNetData again. A confirmed removal calls shiftOut, which reloads the
 * list once the server replies.
 */
package com.sytatro.quanliao.ui.main.contact

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.contact.bean.GroupBlackMemberBean
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.chatuidemo.adapter.GroupBlackListAdapter
import com.hyphenate.chatuidemo.ui.GroupPickBlackActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog
import kotlinx.android.synthetic.main.activity_group_black.*

class GroupBlackActivity : BaseActivity (), View.OnClickListener {

    // On success the whole returned list replaces the adapter's data. This runs on pull-to-refresh
    // and after every successful removal.
    override fun getNetData() {
        var params = HttpParams()
        params.put("group_emchat_id", "$groupId")
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<List<GroupBlackMemberBean>>>("https://app.backend.example/Api/Group/select_black_list")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<List<GroupBlackMemberBean>>>(context,true){
                override fun onSuccess(response: Response<LazyResponse<List<GroupBlackMemberBean>>>) {
                    super.onSuccess(response)
                   // setNewData swaps the list instead of appending, so a reload after a removal
                   // shows the server's current list with no duplicate rows. The safe call drops
                   // the result if the adapter has not been created yet.
                   adapter?.setNewData(response.body().data)

                }
            })
    }
    // The adapter starts on this empty list. Later loads swap in new data through setNewData
    // rather than filling this list.
    var lists: MutableList<GroupBlackMemberBean> = ArrayList<GroupBlackMemberBean> ()
    private var adapter : GroupBlackListAdapter? = null

    // Stays empty until processLogic copies in the "groupId" extra.
    var  groupId : String =""
    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_black)
    }

    override fun processLogic() {
        // The launching Intent must carry a "groupId" string extra, because assigning a missing
        // (null) extra to this non-null property throws.
        groupId = intent.getStringExtra("groupId")
        setActivityTitle("群黑名单")
        iv_right.visibility = View.VISIBLE
        iv_right.setOnClickListener(this)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = OrientationHelper.VERTICAL
        rv.layoutManager = linearLayoutManager
        adapter =  GroupBlackListAdapter(lists)
        rv.adapter = adapter
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                var item = (adapter.data[position]) as GroupBlackMemberBean
            }
        })
        // Only the tv_remove child is handled. It opens a confirmation dialog that cannot be
        // dismissed by touching outside or pressing back, so only the two buttons close it.
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when(view.id){
                    R.id.tv_remove->{
                        CircleDialog.Builder(this@GroupBlackActivity)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setText("确定要移出群黑名单吗?")
                            .setNegative("取消",null)
                            .setPositive("确定"){
                                // Uses the position captured when the row was clicked. Only the
                                // positive button reaches this call.
                                shiftOut(adapter.data[position] as GroupBlackMemberBean)
                            }.show()
                    }
                }
            }
        })
        refreshLayout!!.setOnRefreshListener {
            getNetData()
        }
    }

    // Sends the member's user_emchat_name under "user_emchat_names" together with the token and
    // group id. On success the full list is reloaded instead of dropping the row locally. Without
    // an onSuccess call the shown list stays unchanged.
    internal fun shiftOut(item : GroupBlackMemberBean){
        var params = HttpParams()
        params.put("token",AccountUtils.getUserToken())
        params.put("group_emchat_id",groupId)
        params.put("user_emchat_names",item.user_emchat_name)

        OkGo.post<String>("https://app.backend.example/Api/Group/clear_group_black")
            .params(params)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    getNetData()
                }
            })

    }

    // Only iv_right is handled here. It opens GroupPickBlackActivity with the same group id.
    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_right->{
                val intent = Intent(this, GroupPickBlackActivity::class.java)
                intent.putExtra("groupId",groupId)
                startActivity(intent)
            }
        }
    }

}
