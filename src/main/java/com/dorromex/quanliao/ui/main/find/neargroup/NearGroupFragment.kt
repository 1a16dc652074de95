/*
 * Shows nearby groups in a paged list that can be searched, and opens a group's detail screen when
 * a row is tapped. processLogic connects the recycler, the refresh layout and the search field.
 * Each of them calls getDataFromServer with the page counter p and a keyword. A reply for page 1
 * replaces lists and a reply for a later page is appended to it. The adapter and the click handler
 * both index into that same lists object.
 */
package com.dorromex.quanliao.ui.main.find.neargroup

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseFragment
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_near_group.*

class NearGroupFragment : BaseFragment() {
    override fun processLogic() {


        rv.layoutManager = (LinearLayoutManager(context))
        adapter = NearGroupAdapter(lists)
        adapter!!.bindToRecyclerView(rv)
        rv.adapter = adapter

        adapter!!.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity,GroupSimpleDetailActivity::class.java)
            intent.putExtra("groupId",lists[position].group_emchat_id)
            startActivity(intent)
        }

        refreshLayout?.autoRefresh()
        refreshLayout?.setOnRefreshListener {
            // Pull-to-refresh starts again at page 1 with the keyword now in the search box, so
            // the results are replaced rather than appended.
            p=1
            getDataFromServer(et_seach?.text.toString())

        }
        refreshLayout?.setOnLoadmoreListener {
            // p is raised before the request, and onError lowers it again if the request fails, so
            // the next load-more asks for the same page.
            p++
            getDataFromServer(et_seach?.text.toString())
        }

        et_seach?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Every text change starts a new request for page 1, so several requests can be in
            // flight at the same time.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString())){
                    p=1
                    getDataFromServer("")
                }else{
                    p=1
                    getDataFromServer(s.toString())
                }
            }


        })

    }

    override fun getLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_near_group, null)

    }


    var p: Int = 1
    var adapter: NearGroupAdapter? = null
    var lists: MutableList<NearGroupBean> = arrayListOf()

    private fun getDataFromServer(string: String) {
        // p is copied here so onSuccess decides between replacing and appending by the page this
        // request asked for, even if p changed while the request was pending.
        val page = p
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("p", p)
        params.put("keyword",string)
        params.put("lng",MMKV.defaultMMKV().decodeString("lng"))
        params.put("lat",MMKV.defaultMMKV().decodeString("lat"))
        OkGo.post<LazyResponse<MutableList<NearGroupBean>>>("https://www.app.example/Api/Group/getNearby").params(params).execute(object : JsonCallback<LazyResponse<MutableList<NearGroupBean>>>() {
            override fun onSuccess(response: Response<LazyResponse<MutableList<NearGroupBean>>>) {
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadmore()
                // The spinners are stopped first, so they end in every case. Then a reply whose
                // keyword no longer matches the box is dropped. For example, after the user types
                // "ab", the reply for "a" is ignored and cannot overwrite the newer results.
                if (string != et_seach?.text.toString()) return
                val lazyResponse = response.body() as LazyResponse<*>

                val datas = lazyResponse.data as MutableList<NearGroupBean>?
                if (page == 1) {
                    // Page 1 clears the old rows. If the server sends null or no items, the empty
                    // layout is set.
                    lists.clear()
                    if (datas == null || datas.size == 0) {
                        adapter!!.setEmptyView(R.layout.layout_empty)
                    }
                }
                if (datas != null) {
                    lists.addAll(datas)
                }
                adapter!!.setNewData(lists)

            }

            override fun onError(response: Response<LazyResponse<MutableList<NearGroupBean>>>) {
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadmore()
                // This undoes the increment made by load-more. A failed page-1 request leaves p at
                // 1.
                if (p > 1) p--
                super.onError(response)
            }
        })
    }
}
