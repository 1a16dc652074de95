/*
 * Runs a withdrawal form that posts a payee account, the payee's name, an amount and an SMS code.
 * getNetData starts three independent requests that fill in the balance, the fee rate lines and
 * the past payees. The list and adapter properties hold those past payees: the first one prefills
 * the form, and any entry can be picked from the list. One TextWatcher enables the submit button
 * only when all four fields have text. Sending a code needs account, name and amount first.
 * Submitting needs a stored user whose is_authentication is 1; otherwise a dialog leads to
 * RealVerifyActivity.
 */
package com.sytatro.quanliao.ui.main.mine.pay

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.bean.RateBean
import com.sytatro.quanliao.bean.WithdrawHistoryBean
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.net.SimpleJsonCallback
import com.sytatro.quanliao.net.SimpleResponse
import com.sytatro.quanliao.ui.main.mine.CustomerServiceActivity
import com.sytatro.quanliao.ui.main.mine.pay.adapter.WithdrawHistoryAdapter
import com.sytatro.quanliao.ui.main.mine.pay.bean.WithdrawalBean
import com.sytatro.quanliao.ui.main.mine.verify.RealVerifyActivity
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.TimeCountUtil
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.hyphenate.easeui.widget.font.TextViewJZH
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog

/**
 * Acts as the only click listener and the only text watcher for its form views. onClick therefore
 * picks its action by view id, and afterTextChanged rechecks the whole form rather than just the
 * field that changed.
 */
class AlipayWithdrawActivity : BaseActivity(), View.OnClickListener, TextWatcher {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_alipay_withdraw)

    }

    /**
     * The three callbacks write to separate views, so their responses can arrive in any order.
     */
    override fun getNetData() {
        accountBalance()
        getCurrentRate()
        getHistoryWithdraw()
    }

    /**
     * The adapter is created over list, which is still the empty initial ArrayList at this point;
     * getHistoryWithdraw fills it later through setNewData.
     */
    override fun processLogic() {
        setActivityTitle("提现")
        findViewById<TextViewJZH>(R.id.btn_next).setOnClickListener(this)
        findViewById<TextViewJCG>(R.id.tv_out_all).setOnClickListener(this)
        findViewById<TextViewJCG>(R.id.tv_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener(this)
        // The account field takes clicks as well as text changes, so onClick can show or hide the
        // history list when the field is tapped.
        findViewById<EditText>(R.id.et_alipay_account).setOnClickListener(this)
        findViewById<TextViewJCG>(R.id.tv_contact_us).setOnClickListener(this)
        findViewById<EditText>(R.id.et_alipay_account).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_name).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_money).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_code).addTextChangedListener(this)
        findViewById<RecyclerView>(R.id.rv_history).layoutManager = LinearLayoutManager(this)
        adapter = WithdrawHistoryAdapter(list)
        adapter!!.bindToRecyclerView(findViewById(R.id.rv_history))
        // Picking an entry copies its payee and real name into the form, and a null field becomes
        // empty text. Setting a non-empty account also fires afterTextChanged, which hides the
        // list too.
        adapter?.setOnItemClickListener { adapter, _, position ->
            val data=adapter.data[position] as WithdrawHistoryBean
            findViewById<EditText>(R.id.et_alipay_account).setText(data.payee?:"")
            findViewById<EditText>(R.id.et_name).setText(data.true_name?:"")
            findViewById<RecyclerView>(R.id.rv_history).visibility = View.GONE
        }
        findViewById<RecyclerView>(R.id.rv_history).adapter = adapter
    }
    /**
     * A null user, or any is_authentication value other than 1, gets the verification dialog
     * instead of a request. The fields are sent as typed, because the non-empty rule lives in
     * afterTextChanged, which controls btn_next.
     */
    private fun withDraw() {
        val user = AccountUtils.getUser()
        if (user != null && user.is_authentication == 1) {
            // The button stays disabled while the request runs, so a second tap cannot post again;
            // both callbacks enable it again.
            findViewById<TextViewJZH>(R.id.btn_next).isEnabled = false
            val params = HttpParams()
            params.put("token", AccountUtils.getUserToken())
            params.put("payee_no", findViewById<EditText>(R.id.et_alipay_account).text.toString())
            params.put("payee_name", findViewById<EditText>(R.id.et_name).text.toString())
            params.put("amount", findViewById<EditText>(R.id.et_money).text.toString())
            params.put("code", findViewById<EditText>(R.id.et_code).text.toString())
            OkGo.post<SimpleResponse>("https://www.app.example/api/TransferAccounts/transfer_accounts")
                    .params(params)
                    .execute(object : SimpleJsonCallback<SimpleResponse>(this, true) {
                        override fun onSuccess(response: Response<SimpleResponse>?) {
                            super.onSuccess(response)
                            ToastUtil.showToast(response?.body()?.info)
                            findViewById<TextViewJZH>(R.id.btn_next).isEnabled = true
                            delayFinish(600)
                        }

                        override fun onError(response: Response<SimpleResponse>?) {
                            super.onError(response)
                            findViewById<TextViewJZH>(R.id.btn_next).isEnabled = true
                        }
                    })
        } else {
            // The dialog cannot be cancelled, so the user must pick a button. The positive one
            // opens RealVerifyActivity with type 0 and leaves this screen open underneath.
            CircleDialog.Builder(this)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setWidth(0.7f)
                    .setTitle("提示")
                    .setText("您还未实名认证，为保证资金安全请完成实名认证后再提现")
                    .setNegative("取消", null)
                    .setPositive("确定",
                            View.OnClickListener {
                                val intent = Intent(this, RealVerifyActivity::class.java)
                                intent.putExtra("type",0)
                                startActivity(intent)
                            })
                    .show()
        }
    }

    /**
     * Copies the balance text exactly as shown into the amount field. That is the string
     * accountBalance wrote, or the layout's starting text if that request has not returned yet.
     */
    private fun outAll() {
        findViewById<EditText>(R.id.et_money).setText(findViewById<TextViewJCG>(R.id.tv_cur_balance).text.toString())
    }
    /**
     * Always replaced as a whole by getHistoryWithdraw and never changed in place.
     */
    var list: List<WithdrawHistoryBean> = ArrayList()

    /**
     * Writes the response's money field into tv_cur_balance, which outAll later reads.
     */
    private fun accountBalance() {
        // Shown before the request and dismissed here in both onSuccess and onError.
        progressDialog.show()
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<WithdrawalBean>>("https://www.app.example/Api/UserApi/accoount_withdraw")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<WithdrawalBean>>() {
                    override fun onSuccess(response: Response<LazyResponse<WithdrawalBean>>) {
                        findViewById<TextViewJCG>(R.id.tv_cur_balance).text = response.body().data.money
                        progressDialog.dismiss()
                    }

                    override fun onError(response: Response<LazyResponse<WithdrawalBean>>?) {
                        super.onError(response)
                        progressDialog.dismiss()
                    }
                })
    }

    /**
     * On success, only the first entry, if there is one, prefills account and name. An empty list
     * leaves the fields untouched and still goes to the adapter.
     */
    private fun getHistoryWithdraw() {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<List<WithdrawHistoryBean>>>("https://www.app.example/Api/Ext/get_history_accounts")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<List<WithdrawHistoryBean>>>() {
                    override fun onSuccess(response: Response<LazyResponse<List<WithdrawHistoryBean>>>) {
                        list = response.body().data
                        // Prefilling a non-empty account fires afterTextChanged, which hides the
                        // history list until the fields are empty and the account field is tapped
                        // again.
                        if(list.size>0){
                            val bean=list[0]
                            findViewById<EditText>(R.id.et_alipay_account).setText(bean.payee?:"")
                            findViewById<EditText>(R.id.et_name).setText(bean.true_name?:"")
                        }
                        adapter?.setNewData(list)
                    }
                })
    }

    /**
     * Checks account, name and amount in that order and stops with a toast at the first empty one;
     * the code field is not needed to ask for a code. The code is requested for the mobile number
     * stored on the user, not for the withdrawal account.
     */
    private fun sendCode() {
        val number = findViewById<EditText>(R.id.et_alipay_account).text.toString()
        if (number.isEmpty()) {
            ToastUtils.showShort("请输入提现账号")
            return
        }
        val name = findViewById<EditText>(R.id.et_name).text.toString()
        if (name.isEmpty()) {
            ToastUtils.showShort("请输入提现人姓名")
            return
        }
        val amount = findViewById<EditText>(R.id.et_money).text.toString()
        if (amount.isEmpty()) {
            ToastUtils.showShort("请输入提现金额")
            return
        }
        val params = HttpParams()
        val user = AccountUtils.getUser()
        params.put("mobile", user?.mobile)
        params.put("type", 3)//提现验证码
        OkGo.post<LazyResponse<Void>>("https://www.app.example/Api/PublicApi/smsCode")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<Void>>() {
                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        // Runs only after a successful response, so a failed request leaves
                        // tv_code as it was.
                        TimeCountUtil(60000, 1000, findViewById<TextViewJCG>(R.id.tv_code)).start()
                        ToastUtil.showToast(response.body().info)
                    }
                })
    }

    /**
     * Sends no parameters, not even the token. The rate is shown after a label, and msg is shown
     * as it comes.
     */
    private fun getCurrentRate() {
        val params = HttpParams()
        OkGo.post<LazyResponse<RateBean>>("https://www.app.example/Api/TransferAccounts/get_current_rate")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<RateBean>>() {
                    override fun onSuccess(response: Response<LazyResponse<RateBean>>) {
                        findViewById<TextViewJCG>(R.id.tv_rate).text = "费率：" + response.body().data.rate
                        findViewById<TextViewJCG>(R.id.tv_rate_info).text=response.body().data.msg
                    }
                })
    }

    /**
     * Rereads all four fields on every change. For example, with account, name and amount filled
     * but code empty, btn_next stays disabled; typing one character of code enables it. An empty
     * account makes the clear icon INVISIBLE, so it keeps its space, but does not reopen the
     * history; only a tap on the field does that.
     */
    override fun afterTextChanged(s: Editable?) {
        val number = findViewById<EditText>(R.id.et_alipay_account).text.toString().length
        if (number > 0) {
            findViewById<ImageView>(R.id.iv_clear).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_history).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_clear).visibility = View.INVISIBLE
        }
        findViewById<TextViewJZH>(R.id.btn_next).isEnabled = findViewById<EditText>(R.id.et_name).text.isNotEmpty()
                && findViewById<EditText>(R.id.et_alipay_account).text.isNotEmpty()
                && findViewById<EditText>(R.id.et_money).text.isNotEmpty()
                && findViewById<EditText>(R.id.et_code).text.isNotEmpty()
    }

    /**
     * Left empty; TextWatcher needs all three callbacks, and only afterTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Nullable until processLogic creates it; safe calls elsewhere skip the update while it is
     * null.
     */
    private var adapter: WithdrawHistoryAdapter? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_contact_us -> {//联系我们
                startActivity(Intent(this, CustomerServiceActivity::class.java))
            }
            // The history list opens only when both account and name are empty; a tap in any other
            // state hides it.
            R.id.et_alipay_account -> {//输入提现账号
                if (findViewById<EditText>(R.id.et_name).text.isEmpty()
                        && findViewById<EditText>(R.id.et_alipay_account).text.isEmpty()
                ) {
                    findViewById<RecyclerView>(R.id.rv_history).visibility = View.VISIBLE
                } else {
                    findViewById<RecyclerView>(R.id.rv_history).visibility = View.GONE
                }
            }
            R.id.tv_code -> {//验证码
                sendCode()
            }
            // Clears account and name but keeps amount and code. The emptied account fires
            // afterTextChanged, which hides the clear icon and disables btn_next. Focusing the
            // field and setting SOFT_INPUT_STATE_ALWAYS_VISIBLE ask for the keyboard so the user
            // can type again.
            R.id.iv_clear -> {//清除提现账号
                findViewById<EditText>(R.id.et_alipay_account).setText("")
                findViewById<EditText>(R.id.et_name).setText("")
                findViewById<EditText>(R.id.et_alipay_account).isFocusable = true
                findViewById<EditText>(R.id.et_alipay_account).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_alipay_account).requestFocus()
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
            R.id.tv_out_all -> {//全部提现
                outAll()
            }
            R.id.btn_next->{//下一步
                withDraw()
            }
        }
    }
}
