/*
 * Collects a phone number, an SMS code and, when type is 1, a nickname, then asks the server
 * whether the number exists before opening RegisterActivity. The activity is its own TextWatcher
 * on all three fields, so every edit re-checks the whole form in afterTextChanged. The "type"
 * extra decides which fields show, how the next button is enabled and which existence status lets
 * the user continue. The same type is sent with the code request and passed on to
 * RegisterActivity.
 */
package com.sytatro.quanliao.ui.main.login

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.register.RegisterActivity
import com.sytatro.quanliao.util.TimeCountUtil
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_check_phone.*

class CheckPhoneActivity : BaseActivity(), TextWatcher {
    // 0 when absent from the intent; in that case checkPhone's response neither navigates nor
    // shows a toast.
    private var type: Int = 0
    override fun initData() {
        type = intent.getIntExtra("type", 0)
    }

    override fun processLogic() {
        img_back.setOnClickListener {
            finish()
        }
        // Besides visibility, the nickname length rule in afterTextChanged is applied only for
        // type 1.
        if (type == 1) {
            et_nickname.visibility = View.VISIBLE
        } else {
            et_nickname.visibility = View.GONE
        }
        et_phone.addTextChangedListener(this)
        et_nickname.addTextChangedListener(this)
        et_code.addTextChangedListener(this)
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_check_phone)
    }

    override fun setListener() {
        btn_next.setOnClickListener {
            checkPhone()
        }
        tv_send_code.setOnClickListener {
            sendCode()
        }
        iv_phone_clear.setOnClickListener {
            et_phone.setText("")
        }
    }

    // The number is read once at click time, while nickname and code are read later inside the
    // callback, so edits made while the request is pending end up in the intent.
    private fun checkPhone() {
        val mobile = et_phone.text.toString()
        val params = HttpParams()
        params.put("mobile", mobile)
        OkGo.post<LazyResponse<CheckBean>>("https://api.chatapp.example/Api/PublicApi/checkPhoneIsExt")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<CheckBean>>(this, true) {

                    override fun onSuccess(response: Response<LazyResponse<CheckBean>>?) {
                        super.onSuccess(response)
                        // A missing body or data leaves status null, which matches neither 1 nor
                        // 0, so the else toast is shown for type 1 or 2.
                        val checkBean = response?.body()?.data
                        val status = checkBean?.status
                        // Type 1 continues only when status is 1, and type 2 only when status is
                        // 0; type 2 passes no nickname extra.
                        if (type == 1) {
                            if (status == 1) {
                                val intent = Intent(this@CheckPhoneActivity.context, RegisterActivity::class.java)
                                intent.putExtra("type", type)
                                intent.putExtra("mobile", mobile)
                                intent.putExtra("nickname", et_nickname.text.toString())
                                intent.putExtra("code", et_code.text.toString())
                                startActivity(intent)
                            } else {
                                ToastUtil.showToast("手机号已注册")
                            }
                        } else if (type == 2) {
                            if (status == 0) {
                                val intent = Intent(this@CheckPhoneActivity.context, RegisterActivity::class.java)
                                intent.putExtra("type", type)
                                intent.putExtra("mobile", mobile)
                                intent.putExtra("code", et_code.text.toString())
                                startActivity(intent)
                            } else {
                                ToastUtil.showToast("手机号未注册")
                            }
                        }
                    }
                })
    }

    private fun sendCode() {
        val mobile = et_phone.text.toString()
        val params = HttpParams()
        params.put("mobile", mobile)
        params.put("type", type)
        OkGo.post<LazyResponse<Void>>("https://api.chatapp.example/Api/PublicApi/smsCode")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<Void>>() {
                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        // Looks up tv_send_code again by id; TimeCountUtil gets 60000 and 1000 and
                        // is started only after a successful response.
                        val TC = TimeCountUtil(60000.toLong(), 1000.toLong(), findViewById<TextView>(R.id.tv_send_code))
                        TC.start()
                        ToastUtil.showToast(response.body().info)
                    }
                })
    }

    // Reads the fields directly rather than s, because the same watcher serves three fields.
    override fun afterTextChanged(s: Editable?) {

        if (et_phone.text.isNotEmpty()) {
            iv_phone_clear.visibility = View.VISIBLE
        } else {
            // INVISIBLE, unlike GONE, keeps the clear icon's space in the layout.
            iv_phone_clear.visibility = View.INVISIBLE
        }
        // Length > 10 means at least 11 characters: an 11-digit number with a non-empty code
        // enables the button, while 10 digits do not; type 1 also needs a nickname of at least 2
        // characters.
        if (type == 1) {
            btn_next.isEnabled = et_phone.text!!.length > 10 && et_nickname.text.length > 1 && et_code.text.isNotEmpty()
        } else {
            btn_next.isEnabled = et_phone.text.length > 10 && et_code.text.isNotEmpty()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
