/*
 * Lets the user set a new payment password by typing it twice and entering an SMS code. Three text
 * watchers keep the next button enabled only while all three fields hold text, and two eye icons
 * switch each password field between masked and plain text. Tapping tv_code checks the two
 * passwords, then asks the server to send a code and starts a countdown on that view. The next
 * button runs the same checks plus the code check, posts the new password, and closes the screen
 * once the server reports status 1.
 */
package com.sytatro.quanliao.ui.main.mine.pay

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.TimeCountUtil
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_pay_pwd_sms.*
import org.json.JSONException
import org.json.JSONObject

class PayPwdSmsActivity : BaseActivity(), View.OnClickListener {

    var mobile = ""
    /**
     * Set only after the SMS request succeeds, and cancelled in onDestroy so the countdown does
     * not keep running against tv_code after the screen is gone.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun loadViewLayout() {
        setContentView(R.layout.activity_pay_pwd_sms)
    }

    override fun processLogic() {
        setActivityTitle("修改支付密码")
        btn_next.setOnClickListener(this)
        iv_show_pwd.setOnClickListener(this)
        tv_code.setOnClickListener(this)
        iv_sure_show_pwd.setOnClickListener(this)
        // Each of the three watchers recomputes the button state, because a change in any one
        // field can enable or disable it.
        et_password.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                if (et_password.text.isNotEmpty()) {
                    iv_show_pwd.visibility = View.VISIBLE
                }else{
                    iv_show_pwd.visibility = View.INVISIBLE
                }
                // Only emptiness is checked here, so two passwords that differ still enable the
                // button; commit catches the mismatch. For example, both passwords typed but the
                // code field empty keeps the button disabled.
                btn_next.isEnabled = et_password.text.isNotEmpty() && et_sure_password.text.isNotEmpty()&& et_code.text.isNotEmpty()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,  after: Int){}
            override fun onTextChanged(s: CharSequence,start:Int,before:Int,count:Int){}
        })

        et_sure_password.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                if (et_sure_password.text.isNotEmpty()) {
                    iv_sure_show_pwd.visibility = View.VISIBLE
                }else{
                    iv_sure_show_pwd.visibility = View.INVISIBLE
                }
                btn_next.isEnabled = et_password.text.isNotEmpty() && et_sure_password.text.isNotEmpty()&& et_code.text.isNotEmpty()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,  after: Int){}
            override fun onTextChanged(s: CharSequence,start:Int,before:Int,count:Int){}
        })

        // The code field has no eye icon, so this watcher only updates the button.
        et_code.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                btn_next.isEnabled = et_password.text.isNotEmpty() && et_sure_password.text.isNotEmpty()&& et_code.text.isNotEmpty()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,  after: Int){}
            override fun onTextChanged(s: CharSequence,start:Int,before:Int,count:Int){}
        })
    }

    /**
     * Both flags start false, so the first tap on an eye icon shows that field's text.
     */
    private var pwdIsVisible = false
    private var pwd2IsVisible = false//设置支付密码，第二次密码是否可见
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_next->{
                commit()
            }
            R.id.iv_sure_show_pwd->{
                // The branch reads the old state, and the flag is flipped only after the icon and
                // transformation are swapped.
                if (pwd2IsVisible) {//如果可见
                    iv_sure_show_pwd.setImageResource(R.mipmap.login_icon_hide)
                    et_sure_password.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    iv_sure_show_pwd.setImageResource(R.mipmap.login_icon_visible)
                    et_sure_password.transformationMethod = HideReturnsTransformationMethod.getInstance()//显示密码
                }
                // Moves the cursor back to the end of the text after the transformation method is
                // replaced.
                et_sure_password.setSelection(getTV(et_sure_password).length)
                pwd2IsVisible = !pwd2IsVisible
            }
            R.id.tv_code->{
                sendCode()
            }
            R.id.iv_show_pwd->{
                if (pwdIsVisible) {//如果可见
                    iv_show_pwd.setImageResource(R.mipmap.login_icon_hide)
                    et_password.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    iv_show_pwd.setImageResource(R.mipmap.login_icon_visible)
                    et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()//显示密码
                }
                et_password.setSelection(getTV(et_password).length)
                pwdIsVisible = !pwdIsVisible
            }
        }
    }

    /**
     * Falls back to an empty string when the view or its text is null, so the caller always gets a
     * length to pass to setSelection.
     */
    private fun getTV(view: TextView?):String{
        if (view!=null&&view.text!=null){
            return view.text.toString()
        }
        return ""
    }

    /**
     * The request sends only the token, yet the passwords are checked first, so no code is sent
     * until both fields match. The checks run in order and the first one that fails shows its
     * toast and returns.
     */
    private fun sendCode() {
        if (et_password.text.toString().isEmpty()){
            ToastUtils.showShort("请输入密码")
            return
        }else if (et_sure_password.text.toString().isEmpty()){
            ToastUtils.showShort("请确认密码")
            return
        }else if (et_password.text.toString()!=et_sure_password.text.toString()){
            ToastUtils.showShort("密码不一致，请确认")
            return
        }
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<Void>>("https://www.app.example/Api/SendSms/set_password_sms")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<Void>>(this, true) {
                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    // The countdown starts only on a successful response: 60000 ms with a 1000 ms
                    // tick gives 60 ticks. Each success replaces the stored timer reference.
                    countDownTimer = TimeCountUtil(60000, 1000, tv_code).start()
                    ToastUtil.showToast(response.body().info)
                }

            })
    }

    /**
     * Repeats the checks from sendCode and adds the code check before the mismatch check, so an
     * empty code with mismatched passwords reports the missing code first.
     */
    private fun commit() {
        if (et_password.text.toString().isEmpty()){
            ToastUtils.showShort("请输入密码")
            return
        }else if (et_sure_password.text.toString().isEmpty()){
            ToastUtils.showShort("请确认密码")
            return
        }else if (et_code.text.toString().isEmpty()){
            ToastUtils.showShort("请确认验证码")
            return
        }else if (et_password.text.toString()!=et_sure_password.text.toString()){
            ToastUtils.showShort("密码不一致，请确认")
            return
        }
        // Values are read only after validation. The confirmation field is not sent, since it
        // equals the password at this point.
        val code = et_code.text.toString()
        val password = et_password.text.toString()
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("code", code)
        params.put("new_password", password)
        // Uses a plain string callback, so the response is parsed by hand below rather than
        // through JsonCallback.
        OkGo.post<String>("https://www.app.example/Api/Ext/set_pay_password")
            .params(params)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    try {
                        // "info" is shown whatever the status. If the body is not JSON or lacks
                        // "info", the exception is caught, nothing is shown and the activity stays
                        // open.
                        val json = JSONObject(response.body())
                        ToastUtil.showToast(json.getString("info"))
                        // Closes the screen 500 ms after the toast once the server took the change.
                        if (json.getInt("status") == 1) delayFinish(500)
                    }catch (e: JSONException){
                        e.printStackTrace()
                    }
                }

            })
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops any pending tick from updating the view after
        // teardown.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
