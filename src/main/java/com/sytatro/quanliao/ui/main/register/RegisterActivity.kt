/*
 * Finishes either account creation or a password reset for a phone number and code passed in by
 * the caller. The intent extras choose the mode. Two password fields must match, and the next
 * button stays disabled until both are filled. In registration mode the form goes to the register
 * endpoint; on success the returned LoginBean is kept in a field, any earlier chat session is
 * logged out, and the chat SDK logs in with the returned credentials. The profile and token are
 * then cached and the task is replaced by MainActivity. In any other mode the new password goes to
 * the reset endpoint, and the screen closes shortly after showing the server's message.
 */
package com.sytatro.quanliao.ui.main.register

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.MainActivity
import com.sytatro.quanliao.ui.main.login.LoginBean
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chatuidemo.DemoHelper
import com.hyphenate.chatuidemo.db.DemoDBManager
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.em_activity_register.*

import org.json.JSONException
import org.json.JSONObject

class RegisterActivity : BaseActivity(), View.OnClickListener {
    /**
     * Starts false to match the masked field and is flipped after each tap on its eye icon;
     * pwd2IsVisible does the same for the confirm field.
     */
    private var pwdIsVisible: Boolean = false
    private var pwd2IsVisible: Boolean = false
    /**
     * A value of 1 means a new registration; any other value, including the default 0, means a
     * password reset.
     */
    var type = 0
    /**
     * Only the registration branch fills these params.
     */
    private val httpParams = HttpParams()
    var mobile: String = ""
    var code: String = ""
    var nickname: String = ""
    override fun loadViewLayout() {
        setContentView(R.layout.em_activity_register)
    }


    override fun processLogic() {

        // The !! makes the screen crash if the caller omitted "mobile" or "code"; "nickname" is
        // required only when type is 1.
        mobile = intent.getStringExtra("mobile")!!
        code = intent.getStringExtra("code")!!
        type = intent.getIntExtra("type", 0)
        if (type == 1) {
            nickname = intent.getStringExtra("nickname")!!
        }

        btn_next.setOnClickListener(this)
        img_back.setOnClickListener(this)
        iv_show_pwd.setOnClickListener(this)
        iv_sure_show_pwd.setOnClickListener(this)

        // Both watchers apply the same enabled rule, so whichever field changed last decides. For
        // example, typing into the password while the confirm field is empty keeps the button
        // disabled.
        et_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val i = et_password.text.length
                if (i > 0) {
                    iv_show_pwd.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the icon's layout space, so the field does
                    // not shift as text appears and disappears.
                    iv_show_pwd.visibility = View.INVISIBLE
                }
                // This checks only that both fields are non-empty; register checks whether they
                // match.
                btn_next.isEnabled = !(getTV(et_password).isNullOrEmpty() || getTV(et_sure_password).isNullOrEmpty())

            }
        })

        et_sure_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val i = et_sure_password.text.length
                if (i > 0) {
                    iv_sure_show_pwd.visibility = View.VISIBLE
                } else {
                    iv_sure_show_pwd.visibility = View.INVISIBLE
                }
                btn_next.isEnabled = !(getTV(et_password).isNullOrEmpty() || getTV(et_sure_password).isNullOrEmpty())

            }
        })
    }

    /**
     * 注册
     */
    fun register() {
        val pwd = et_password.text.toString()
        // A mismatch such as "abc" against "abd" shows a toast and returns before any request is
        // built.
        if (pwd != et_sure_password.text.toString()) {
            ToastUtil.showToast("两次输入的密码不一致")
            return
        }
        if (type == 1) {
            // The country code is fixed at "86", and the location comes from whatever was stored
            // under "lat" and "lng" in the default MMKV.
            httpParams.put("country_code", "86")
            httpParams.put("mobile", mobile)
            httpParams.put("phone_code", code)
            httpParams.put("nickname", nickname)
            httpParams.put("user_pwd", pwd)
            httpParams.put("user_lat", MMKV.defaultMMKV().decodeString("lat"))
            httpParams.put("user_lng", MMKV.defaultMMKV().decodeString("lng"))

            OkGo.post<LazyResponse<LoginBean>>("https://api.chatapp.example/Api/PublicApi/register")
                    .params(httpParams)
                    .execute(object : JsonCallback<LazyResponse<LoginBean>>(this, true) {
                        override fun onSuccess(response: Response<LazyResponse<LoginBean>>) {
                            // A status of 1 means success; any other status shows the server's
                            // info text and leaves the screen open.
                            if (response.body().status == 1) {
                                // Result code 12 is delivered to the caller once this activity
                                // finishes.
                                setResult(12)
                                // The bean must be stored before checkLoginStatus runs, because
                                // the chat login success callback reads the nickname, avatar,
                                // token and id from this field.
                                loginBean = response.body().data
                                checkLoginStatus(loginBean!!.user_emchat_name,loginBean!!.user_emchat_password)
                            } else {
                                ToastUtil.showToast(response.body().info)
                            }
                        }
                    })
        } else {
            // The reset branch uses a fresh params object with the key "sms_code" and parses the
            // string reply as JSON by hand.
            val params = HttpParams()
            params.put("mobile", mobile)
            params.put("sms_code", code)
            params.put("user_pwd", pwd)
            OkGo.post<String>("https://api.chatapp.example/Api/PublicApi/findPwdSave")
                    .params(params)
                    .execute(object : StringCallback() {
                        override fun onSuccess(response: Response<String>) {
                            try {
                                // If the body is not JSON or has no "info", the JSONException is
                                // caught, and neither the toast nor the close happens.
                                val jsonObject: JSONObject = JSONObject(response.body())
                                ToastUtil.showToast(jsonObject.getString("info"))
                                delayFinish(500L)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    })
        }
    }

    /**
     * Chat login always starts from a logged-out state. If the SDK reports an earlier session, it
     * logs out first and logs in only when logout succeeds. A logout error just shows a toast and
     * stops, leaving the account registered but not logged in to chat.
     */
    private fun checkLoginStatus(currentUsername: String, currentPassword: String) {
        // 首先检查登录态，如果目前账号未登录则跳过该步骤
        if (EMClient.getInstance().isLoggedInBefore) {
            EMClient.getInstance().logout(true, object : EMCallBack {
                override fun onSuccess() {
                    // runOnUiThread puts the continuation on the main thread, where logEmchat
                    // shows its Toast and later starts an activity.
                    runOnUiThread { logEmchat(currentUsername, currentPassword) }
                }

                override fun onError(code: Int, error: String) {
                    ToastUtils.showShort(error)
                }

                override fun onProgress(progress: Int, status: String) {

                }


            })
        } else {
            logEmchat(currentUsername, currentPassword)
        }
    }

    /**
     * Set only by a successful register response; the login success callback dereferences it with
     * !!.
     */
    var loginBean: LoginBean? = null

    private fun logEmchat(currentUsername: String, currentPassword: String) {
        // Without a network the flow stops here with a toast, and the user can tap next again,
        // which repeats the register request.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show()
            return
        }
        DemoDBManager.getInstance().closeDB()
        // The current user name is set before the SDK login and set again on success.
        DemoHelper.getInstance().currentUserName = currentUsername
        System.currentTimeMillis()
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(currentUsername, currentPassword, object : EMCallBack {
            override fun onSuccess() {
                // 登陆成功，保存用户信息
                DemoHelper.getInstance().userProfileManager.updateCurrentUserNickName(loginBean!!.nickname)
                DemoHelper.getInstance().userProfileManager.setCurrentUserAvatar(loginBean!!.user_logo_thumb)
                DemoHelper.getInstance().currentUserName = currentUsername
                EMClient.getInstance().groupManager().loadAllGroups()
                EMClient.getInstance().chatManager().loadAllConversations()

                if (!EMClient.getInstance().pushManager().updatePushNickname(loginBean!!.nickname)) {
                    Log.e("LoginActivity", "update current user nick fail")
                }
                // The token and user id are stored under "token" and "userId". The task is then
                // cleared, so Back cannot return to the registration screens.
                MMKV.defaultMMKV().encode("token", loginBean!!.token)
                MMKV.defaultMMKV().encode("userId", loginBean!!.user_id)
                AccountUtils.saveUserCache(loginBean)
                jumpToActivityAndClearTask(MainActivity::class.java)
                finish()

            }


            override fun onProgress(progress: Int, status: String) {
                Log.d("RegisterActivity", "login: onProgress")
            }

            // Failure only logs the code and shows a toast on the main thread; loginBean and the
            // screen stay as they are.
            override fun onError(code: Int, message: String) {
                Log.d("RegisterActivity", "login: onError: $code")
                runOnUiThread {
                    Toast.makeText(applicationContext, getString(R.string.Login_failed) + "服务器异常", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * It closes without calling setResult, unlike the success path, which sets 12.
     */
    fun back() {
        finish()
    }

    /**
     * A null view or null text both yield "", so the isNullOrEmpty checks treat them as empty.
     */
    fun getTV(tv: TextView?): String {
        return tv?.text?.toString() ?: ""
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_next -> {//完成
                register()
            }
            R.id.img_back -> {//返回
                back()
            }
            // When the field is shown in plain text, it is masked again and gets the hide icon;
            // otherwise it is revealed. Either way the cursor is then placed after the last
            // character, for example at 6 for a six-character password.
            R.id.iv_show_pwd -> {
                if (pwdIsVisible) {
                    iv_show_pwd.setImageResource(R.mipmap.login_icon_hide)
                    et_password.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    iv_show_pwd.setImageResource(R.mipmap.login_icon_visible)
                    et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                et_password.setSelection(getTV(et_password).length)
                // The flag flips only after the view is updated, so the next tap takes the other
                // branch.
                pwdIsVisible = !pwdIsVisible
            }
            R.id.iv_sure_show_pwd -> {
                if (pwd2IsVisible) {
                    iv_sure_show_pwd.setImageResource(R.mipmap.login_icon_hide)
                    et_sure_password.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    iv_sure_show_pwd.setImageResource(R.mipmap.login_icon_visible)
                    et_sure_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                et_sure_password.setSelection(getTV(et_sure_password).length)
                pwd2IsVisible = !pwd2IsVisible
            }
        }
    }
}
