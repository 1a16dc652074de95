/*
 * Real-name verification screen with two modes, chosen by the int extra "type". With 1 it shows
 * the verified layout, loads the avatar and fetches the stored name, phone and ID number from the
 * server to fill read-only fields. With any other value it shows a form for name, ID number and
 * SMS code, and a text watcher enables the commit button only when all three fields are filled.
 * Sending the code starts a countdown on the send view once the server succeeds. Committing posts
 * the form, re-enables the button when the reply arrives, and on success leaves the screen after a
 * delay.
 */
package com.sytatro.quanliao.ui.main.mine.verify

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.bean.RealVerifyBean
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.net.SimpleJsonCallback
import com.sytatro.quanliao.net.SimpleResponse
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.TimeCountUtil
import com.sytatro.quanliao.util.XImage
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.hyphenate.easeui.widget.font.TextViewJZH
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.makeramen.roundedimageview.RoundedImageView

class RealVerifyActivity : BaseActivity() , TextWatcher{

    //1 实名 ，0未实名
    var type : Int = 0

    override fun loadViewLayout() {
        setContentView(R.layout.activity_real_verify)

    }

    override fun processLogic() {

        var title :TextViewJCG = findViewById(R.id.tv_title)
        title.text = "实名认证"

        // The commit listener is set in both modes; in the verified mode verifyInfo disables the
        // button straight away.
        val tvCommit = findViewById(R.id.btn_commit) as TextViewJZH
        tvCommit.setOnClickListener { verify() }

        // A missing extra defaults to 0, so anything other than 1 is treated as not verified.
        type =  intent.getIntExtra("type",0)

        if (type == 1) {

            var realVerifyLayout: LinearLayout = findViewById(R.id.ll_real_verify)
            realVerifyLayout.visibility = View.VISIBLE

            verifyInfo()

            // With 1, this loads the user's avatar into the verified layout's image view.
            updateUI(type)

        } else {

            var unRealVerifyLayout : LinearLayout = findViewById(R.id.ll_un_real_verify)
            unRealVerifyLayout.visibility = View.VISIBLE

            // All three fields report to afterTextChanged, which checks all of them again on every
            // edit.
            findViewById<EditText>(R.id.et_name).addTextChangedListener(this)
            findViewById<EditText>(R.id.et_id_card).addTextChangedListener(this)
            findViewById<EditText>(R.id.et_code).addTextChangedListener(this)

            updateUI(type)

            findViewById<TextView>(R.id.send_code).setOnClickListener {
                authenticationSms()
            }
        }

    }

    override fun onResume() {
        super.onResume()

    }

    private fun verifyInfo() {
        // Disabled here and not re-enabled anywhere in the verified mode, so this mode cannot
        // submit.
        findViewById<TextViewJZH>(R.id.btn_commit).isEnabled =  false
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<RealVerifyBean>>("https://www.app.example/Api/RealNameAuthentication/select_has_auth")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<RealVerifyBean>>() {

                    override fun onSuccess(response: Response<LazyResponse<RealVerifyBean>>) {
                        super.onSuccess(response)
                        // The returned data fills both sets of read-only fields through
                        // updateVerifyInfo.
                        updateVerifyInfo(response.body().data as RealVerifyBean)
                    }
                })
    }

    private fun authenticationSms() {

        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<SimpleResponse>("https://www.app.example/Api/SendSms/real_name_authentication_sms")
                .params(params)
                .execute(object : SimpleJsonCallback<SimpleResponse>(this, true) {

                    override fun onSuccess(response: Response<SimpleResponse>) {
                        super.onSuccess(response)
                        // Countdown of 60 * 1000 = 60000 ms with 1000 ms ticks, bound to the
                        // send-code view; it starts only in onSuccess, so a failed request starts
                        // no countdown.
                        var countDownTimer = TimeCountUtil(60 * 1000, 1000, findViewById<TextView>(R.id.send_code))
                        countDownTimer.start()
                        ToastUtil.showToast(response.body().info)
                    }
                })
    }


    private fun updateVerifyInfo(bean : RealVerifyBean) {
        // The same name and ID number are written to two sets of views, and the phone number to
        // one.
        findViewById<TextView>(R.id.tv_name2).text = bean.name
        findViewById<TextView>(R.id.tv_id_card2).text = bean.idcard

        findViewById<TextView>(R.id.tv_real_name).text = bean.name
        findViewById<TextView>(R.id.tv_real_phone).text = bean.mobile
        findViewById<TextView>(R.id.tv_real_id_card).text = bean.idcard
    }

    private fun verify() {
        // Disabled while the request runs to block repeat submits; onError and onSuccess both turn
        // it back on.
        findViewById<TextViewJZH>(R.id.btn_commit).isEnabled =  false
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        // Field text is sent exactly as typed, with no trimming or format check here.
        params.put("idcard", findViewById<EditText>(R.id.et_id_card).text.toString())
        params.put("code", findViewById<EditText>(R.id.et_code).text.toString())
        params.put("name", findViewById<EditText>(R.id.et_name).text.toString())
        OkGo.post<SimpleResponse>("https://www.app.example/Api/RealNameAuthentication/authentication")
                .params(params)
                .execute(object : SimpleJsonCallback<SimpleResponse>(this, true) {

                    override fun onError(response: Response<SimpleResponse>?) {
                        super.onError(response)
                        findViewById<TextViewJZH>(R.id.btn_commit).isEnabled =  true
                    }

                    override fun onSuccess(response: Response<SimpleResponse>) {
                        super.onSuccess(response)
                        val data = response.body()
                        ToastUtil.showToast(data?.info)
                        findViewById<TextViewJZH>(R.id.btn_commit).isEnabled =  true
                        // delayFinish(600) runs on every onSuccess, whatever message the server
                        // put in info.
                        delayFinish(600)
                    }
                })
    }

    /**
     * Picks the layout and avatar view from isVerify (1 or anything else); user!! means a
     * logged-in user must be present or this throws.
     */
    private fun updateUI(isVerify : Int) {
        var user = AccountUtils.getUser()

        if (isVerify == 1) {
            var realVerifyLayout: LinearLayout = findViewById(R.id.ll_real_verify)
            realVerifyLayout.visibility = View.VISIBLE

            var avatar2 : RoundedImageView = findViewById(R.id.iv_avatar2)
            XImage.loadImage(avatar2,user!!.user_logo_thumb)

        }else {

            var unRealVerifyLayout : LinearLayout = findViewById(R.id.ll_un_real_verify)
            unRealVerifyLayout.visibility = View.VISIBLE

            var avatar : RoundedImageView = findViewById(R.id.iv_avatar)
            XImage.loadImage(avatar,user!!.user_logo_thumb)
        }
    }


    /**
     * The two callbacks before afterTextChanged are empty, since only the final text counts.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


    }

    override fun afterTextChanged(s: Editable?) {

        // Ignores s and reads all three fields: for example, name and ID filled but code empty
        // gives false, so the button stays disabled.
        var isOk = !(findViewById<EditText>(R.id.et_name).text.isEmpty() || findViewById<EditText>(R.id.et_id_card).text.isEmpty()|| findViewById<EditText>(R.id.et_code).text.isEmpty())
        findViewById<TextViewJZH>(R.id.btn_commit).isEnabled = isOk

    }


}
