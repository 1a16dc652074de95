/*
 * Shows nearby users in a paged list and opens a user's profile when a row is tapped. Refresh sets
 * the page counter p to 1, and load-more increments it. getDataFromServer sends p along with the
 * token and the lng and lat values read from MMKV. It then replaces or extends lists, which is
 * shared by the adapter and the click handler.
 */
package com.dorromex.quanliao.ui.main.find.nearpeople

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseFragment
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.message.UserInfoActivity
import com.sytatro.quanliao.util.AccountUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_near_people.*

class NearPeopleFragment : BaseFragment() {
    override fun processLogic() {
        rv.layoutManager = (LinearLayoutManager(context))
        adapter = NearPeopleAdapter(lists)
        adapter!!.bindToRecyclerView(rv)
        rv.adapter = adapter

        // The handler can index lists directly because the adapter was built over that same list.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, UserInfoActivity::class.java)
            intent.putExtra("userId", lists[position].user_id)
            startActivity(intent)
        }

        srl.autoRefresh()
        srl.setOnRefreshListener {
            p = 1
            getDataFromServer()
        }
        // p is raised before the call and lowered again in onError, so a failed load-more tries
        // the same page next time.
        srl.setOnLoadmoreListener {
            p++
            getDataFromServer()
        }

    }

    override fun getLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_near_people, null)

    }


    var p: Int = 1
    var adapter: NearPeopleAdapter? = null
    var lists: MutableList<NearPeopleBean> = arrayListOf()

    private fun getDataFromServer() {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("p", p)
        params.put("lng",MMKV.defaultMMKV().decodeString("lng"))
        params.put("lat",MMKV.defaultMMKV().decodeString("lat"))
        OkGo.post<LazyResponse<MutableList<NearPeopleBean>>>("https://www.app.example/Api/UserApi/getNearby").params(params).execute(object : JsonCallback<LazyResponse<MutableList<NearPeopleBean>>>() {
            override fun onSuccess(response: Response<LazyResponse<MutableList<NearPeopleBean>>>) {
                srl.finishRefresh()
                srl.finishLoadmore()
                val lazyResponse = response.body() as LazyResponse<*>
                val datas = lazyResponse.data as MutableList<NearPeopleBean>?
                if (p == 1) {
                    lists.clear()
                    // Page 1 clears the old rows. The empty layout is set when the server returns
                    // null or no items.
                    if (datas == null || datas.size ==0){
                        adapter!!.setEmptyView(R.layout.layout_empty)
                    }
                }
                if (datas != null) {
                    lists.addAll(datas)
                }
                // setNewData receives the same lists instance every time, so the adapter shows
                // everything accumulated so far.
                adapter!!.setNewData(lists)

            }

            override fun onError(response: Response<LazyResponse<MutableList<NearPeopleBean>>>) {
                srl.finishRefresh()
                srl.finishLoadmore()
                if (p > 1) p--
                super.onError(response)
            }
        })
    }
}
