/*
 * Searches groups by keyword and lists them, opening a group's detail screen when a row is tapped.
 * loadViewLayout binds the views and attaches the adapter to the shared lists. processLogic then
 * wires pull-to-refresh, every text change and the keyboard search action to getDataFromServer
 * with the current search text. Refresh and typing reset the page counter p to 1 first, which
 * makes the response clear lists before adding results. Responses whose keyword no longer matches
 * the search box are dropped, so only results for the latest text are shown.
 */
package com.hyphenate.chatuidemo.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import butterknife.ButterKnife

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.util.AccountUtils
import com.dorromex.quanliao.ui.main.find.neargroup.NearGroupAdapter
import com.dorromex.quanliao.ui.main.find.neargroup.NearGroupBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_search_group.*

class SearchGroupActivity : BaseActivity() {

    var adapter: NearGroupAdapter? = null
    // Page number sent with each request; at 1 the response replaces the list, at any other value
    // it appends.
    var p = 1
    // Shared by the adapter and the click handler, so the tapped index i maps straight to
    // lists[i].
    var lists: MutableList<NearGroupBean> = ArrayList()
    override fun loadViewLayout() {
        setContentView(R.layout.activity_search_group)
        ButterKnife.bind(this)
        setActivityTitle("搜索群聊")

        rv.layoutManager = LinearLayoutManager(context)
        adapter = NearGroupAdapter(lists)
        adapter!!.bindToRecyclerView(rv)
        rv.adapter = adapter
    }

    override fun processLogic() {
        adapter!!.setOnItemClickListener { adapter, view, i ->
            var intent = Intent(this, GroupSimpleDetailActivity::class.java)
            intent.putExtra("groupId", lists.get(i).group_emchat_id)
            startActivity(intent)
        }

        refreshLayout.setOnRefreshListener { refreshLayout ->
            p = 1
            getDataFromServer(et_search.text.toString())
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Both branches reset p and send the current text; an emptied box searches with an
            // empty keyword.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString())) {
                    p = 1
                    getDataFromServer("")
                } else {
                    p = 1
                    getDataFromServer(s.toString())
                }
            }

        })

        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search key is consumed here; returning false leaves other editor
                // actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard()
                    getDataFromServer(et_search.text.toString())
                    return true
                }
                return false
            }
        })

    }

    private fun getDataFromServer(keyword: String) {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("p", p)
        params.put("keyword", keyword)
        OkGo.post<LazyResponse<List<NearGroupBean>>>("https://www.app.chatapp.example//Api/Group/select_group_info")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<List<NearGroupBean>>>() {
                    override fun onSuccess(response: Response<LazyResponse<List<NearGroupBean>>>) {
                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadmore()
                        // Typing fires one request per change and replies can arrive out of order;
                        // a reply for "ab" that lands after the box reads "abc" is ignored. The
                        // refresh indicators are stopped before this check, so they end either
                        // way.
                        if (keyword != et_search.text.toString()) return
                        val s = response.body().data
                        // On page 1 the list is cleared first and the empty view is set when
                        // nothing came back; later pages only append.
                        if (p == 1) {
                            lists!!.clear()
                            if (s == null || s.size == 0) {
                                adapter!!.setEmptyView(R.layout.layout_empty)
                            }
                        }
                        if (s != null) {
                            lists!!.addAll(s)
                        }
                        // The adapter gets the same lists object that was just cleared or
                        // extended.
                        adapter!!.setNewData(lists)
                    }

                    override fun onError(response: Response<LazyResponse<List<NearGroupBean>>>) {
                        // Stops the pull-to-refresh spinner before the base callback handles the
                        // error.
                        refreshLayout.finishRefresh()
                        super.onError(response)
                    }
                })
    }

}
