/*
 * Shows a horizontal list of red packet covers loaded from the server, lets the user pick one, and
 * passes the pick back through an event bus message. processLogic wires up the list, the back
 * button and the confirm button, then calls getCover. The server reply replaces listData and
 * refreshes the adapter, so later clicks work on the list from the latest reply.
 */
package com.sytatro.quanliao.ui.main.redpacket

import android.support.v7.widget.LinearLayoutManager
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.bean.CoverBean
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.redpacket.adapter.RedPackAdapter
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.EventBusUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_set_red_packet_type.*
import java.util.ArrayList

/**
 * 设置红包类型
 */
class SetRedPacketTypeActivity : BaseActivity() {
    /**
     * Starts empty so the adapter can be built before the reply arrives.
     */
    private var listData: List<CoverBean> = ArrayList()
    private var redPackAdapter: RedPackAdapter? = null
    private var redPackType: Int = 0
    /**
     * Stays null until an item is clicked, and confirm posts an event only when it is set.
     */
    private var curBean: CoverBean? = null
    override fun loadViewLayout() {
        setContentView(R.layout.activity_set_red_packet_type)
    }

    override fun processLogic() {
        val layoutManager = LinearLayoutManager(this)
        //设置垂直显示还是水平显示
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv.layoutManager = layoutManager
        redPackAdapter = RedPackAdapter(listData)
        redPackAdapter?.bindToRecyclerView(rv)
        redPackAdapter?.setOnItemClickListener { adapter, view, i ->
            for (bean in listData) {
                bean.isSelected = false
            }
            listData[i].isSelected = true
            curBean = listData[i]
            redPackType = listData[i].id
            // Hands the list back to the adapter so it redraws the changed selection marks.
            redPackAdapter?.setNewData(listData)
        }
        rv.adapter = redPackAdapter

        iv_back.setOnClickListener {
            finish()
        }

        btn_sure.setOnClickListener {
            if (curBean != null) {
                // Event code 25 carries the chosen CoverBean. With no pick nothing is sent, but
                // the screen still closes.
                EventBusUtils.post(EventBusUtils.EventMessage(25, curBean))
            }
            finish()
        }

        getCover()
    }


    /**
     * 获取红包封面列表
     */
    private fun getCover() {
        val params = HttpParams().apply {
            put("token", AccountUtils.getUserToken())
        }
        OkGo.post<LazyResponse<List<CoverBean>>>("https://app.example/Admin/Redenvelopes/show_all").params(params)
            .execute(object : JsonCallback<LazyResponse<List<CoverBean>>>() {
                override fun onSuccess(response: Response<LazyResponse<List<CoverBean>>>) {
                    listData = (response.body() as LazyResponse<*>).data as List<CoverBean>
                    redPackAdapter?.setNewData((response.body() as LazyResponse<*>).data as List<CoverBean>)
                }

                override fun onError(response: Response<LazyResponse<List<CoverBean>>>) {
                    super.onError(response)
                }
            })
    }

}
