/*
 * Sends an SMS code to a mobile number passed in the intent and lets the user enter that code for
 * checking. initData reads "type" and "mobile" from the intent. processLogic then shows the number
 * and requests a code at once. The text watcher enables the next button only for six-character
 * input, and that button posts the number and code for checking. The "type" value is forwarded
 * unchanged with the code request.
 */
package com.sytatro.quanliao.ui.main.login

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.util.TimeCountUtil
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_check_code.*

class CheckCodeActivity : BaseActivity() {
    // Defaults to 0 when the intent carries no "type" extra.
    var type : Int  = 0
    var mobile : String = ""
    var smsCode : String = ""

    override fun processLogic() {
        img_back.setOnClickListener {
            finish()
        }
        // Depends on mobile already being read in initData; if it is still empty, sendCode shows a
        // toast and sends nothing.
        tv_mobile.text = mobile
        sendCode()
    }

    override fun initData() {
        type = intent.getIntExtra("type", 0)
        mobile = intent.getStringExtra("mobile") ?: ""
    }

    override fun setListener() {
        et_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Exactly six characters are needed: five or seven both leave the button disabled.
                btn_next.isEnabled = s.toString().length == 6
            }
        })

        btn_next.setOnClickListener {
            checkCode()
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_check_code)
    }

    private fun sendCode(){
        if (TextUtils.isEmpty(mobile)){
            ToastUtil.showToast("请输入手机号")
            return
        }
        val params = HttpParams()
        params.put("mobile", mobile)
        params.put("type", type)
        OkGo.post<LazyResponse<Void>>("https://api.chatapp.example/Api/PublicApi/smsCode")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<Void>>() {
                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        // TimeCountUtil is started only after the request succeeds, with 60000,
                        // 1000 and the resend view, and then the server's info text is shown.
                        TimeCountUtil(60000.toLong(), 1000.toLong(), tv_resend).start()
                        ToastUtil.showToast(response.body().info)
                    }
                })
    }

    private fun checkCode() {
        // Stored in the field, so it holds the last code submitted.
        smsCode = et_code.text.toString()
        if (TextUtils.isEmpty(smsCode)){
            ToastUtil.showToast("请输入验证码")
            return
        }

        val params = HttpParams()
        params.put("mobile", mobile)
        params.put("sms_code", smsCode)
        OkGo.post<LazyResponse<Void>>("https://api.chatapp.example/Api/PublicApi/checkPhoneNumber")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<Void>>() {
                    override fun onSuccess(response: Response<LazyResponse<Void>>?) {
                        super.onSuccess(response)

                    }
                })
    }
}
