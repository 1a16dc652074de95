/*
 * Lets the user view and set a group's minimum and maximum red-packet amount. processLogic reads
 * the group id from the intent, attaches the activity itself as the text watcher of both amount
 * fields, wires the commit button and then fetches the current limits, which fill the two fields.
 * Because the watcher is attached before the fetch, filling the fields from the server also
 * re-evaluates whether commit is enabled. Commit posts both amounts with the group id and user
 * token and toasts the server's info message.
 */
package com.sytatro.quanliao.ui.main.contact

import android.text.Editable
import android.text.TextWatcher

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.net.SimpleJsonCallback
import com.sytatro.quanliao.net.SimpleResponse
import com.sytatro.quanliao.ui.main.contact.bean.GiftLimitBean
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_group_gift_limit.*

/**
 * function:群红包限额
 */
class GroupGiftLimitActivity : BaseActivity(), TextWatcher {
    // Empty until processLogic runs; it is sent as group_id in both requests.
    var groupId = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_gift_limit)
    }

    override fun processLogic() {
        tv_title.text = "红包金额限制"
        val intent = intent
        // A missing extra becomes an empty string, so groupId is never null.
        groupId = intent.getStringExtra("groupId") ?: ""
        et_min_amount.addTextChangedListener(this)
        et_max_amount.addTextChangedListener(this)
        btn_commit.setOnClickListener {
            commit()
        }
        getGroupGiftLimit()
    }

    private fun commit() {
        // Only emptiness is checked; the amounts go to the server as the typed text.
        val minAmount = et_min_amount.text.toString()
        if (minAmount.isEmpty()) {
            ToastUtil.showToast("请输入最小金额")
            return
        }
        val maxAmount = et_max_amount.text.toString()
        if (maxAmount.isEmpty()) {
            ToastUtil.showToast("请输入最大金额")
            return
        }

        val params = HttpParams()
        params.put("group_id", groupId)
        params.put("min_money", minAmount)
        params.put("max_money", maxAmount)
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<SimpleResponse>("https://api.chatapp.example/Api/Group/max_min_money")
                .params(params)
                .execute(object : SimpleJsonCallback<SimpleResponse>(this, true) {
                    override fun onSuccess(response: Response<SimpleResponse>) {
                        super.onSuccess(response)
                        ToastUtil.showToast(response.body().info)
                    }

                })
    }

    override fun afterTextChanged(s: Editable?) {
        // Both fields share this watcher, so an edit to either recomputes the state: min "5" with
        // max "" leaves the button disabled, and filling max enables it.
        btn_commit.isEnabled = (et_min_amount.text.isNotEmpty() && et_max_amount.text.isNotEmpty())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    private fun getGroupGiftLimit() {
        val params = HttpParams()
        params.put("group_id", groupId)
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<GiftLimitBean>>("https://api.chatapp.example/Api/Group/get_limt_money")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<GiftLimitBean>>(this, true) {
                    override fun onSuccess(response: Response<LazyResponse<GiftLimitBean>>) {
                        super.onSuccess(response)
                        // setText fires afterTextChanged, so loaded limits can enable the commit
                        // button without any typing.
                        et_min_amount.setText(response.body().data.min_limit_money)
                        et_max_amount.setText(response.body().data.max_limit_money)
                    }
                })

    }
}
