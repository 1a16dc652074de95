/*
 * Lets a logged-in user delete their account after confirming in a dialog. Confirming posts the
 * user token to the cancellation endpoint. On status 1 the app restarts at the login screen and
 * wipes the default MMKV store; otherwise it shows a failure toast.
 */
package com.sytatro.quanliao.ui.main.register

import android.content.Intent
import android.view.View
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.net.OkGoRequest
import com.sytatro.quanliao.ui.main.login.LoginActivity
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_cancel_account.*

/**
 * 账号注销
 */
class CancelAccountActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_cancel_account)
        setActivityTitle("账号注销")
    }

    override fun processLogic() {
        btn_sure.setOnClickListener {
            // The dialog can't be dismissed by tapping outside it or pressing back, so the user
            // must choose cancel or confirm.
            CircleDialog.Builder(this@CancelAccountActivity)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("账号注销")
                .setText("确定要账号注销吗?")
                .setNegative("取消", null)
                .setPositive("确定", View.OnClickListener {
                    val params = HttpParams()
                    // The token is the only parameter, so it alone tells the server which account
                    // to cancel.
                    params.put("token", AccountUtils.getUserToken())
                    OkGoRequest.post<LazyResponse<String>>(
                        "https://app.example/Api/UserApi/AccCancell",
                        this@CancelAccountActivity,
                        params,
                        object : JsonCallback<LazyResponse<String>>(context, true) {
                            override fun onSuccess(response: Response<LazyResponse<String>>) {
                                // Status 1 means success. Any other value keeps the local data and
                                // only shows a toast.
                                if (response.body().status == 1) {
                                    val intent = Intent(context, LoginActivity::class.java)
                                    // NEW_TASK together with CLEAR_TASK drops every activity in
                                    // the back stack, so pressing back on the login screen can't
                                    // return to the cancelled session.
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    startActivity(intent)
                                    // Clears every key in the default MMKV instance, not just
                                    // login data.
                                    MMKV.defaultMMKV().clearAll()
                                } else {
                                    ToastUtil.showToast("注销失败")
                                }
                                super.onSuccess(response)
                            }

                            override fun onError(response: Response<LazyResponse<String>>?) {
                                // Falls back to the generic text when the response, its body or
                                // its info is null.
                                val msg: String? = response?.body()?.info ?: "失败"
                                ToastUtil.showToast(msg)
                                super.onError(response)
                            }
                        })
                }).show()
        }
    }
}
