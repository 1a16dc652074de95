package com.sytatro.quanliao.net

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.request.PostRequest
import com.sytatro.quanliao.R
import com.sytatro.quanliao.util.utilcode.ToastUtils
import java.lang.reflect.ParameterizedType

/**
 * Parses the body into the type argument of the (anonymous) subclass. An answer whose status is not 1 shows the
 * server's info and goes to onError; with showDialog a loading dialog stays up while the call runs.
 */
open class JsonCallback<T> @JvmOverloads constructor(val context: Context? = null, val showDialog: Boolean = false) : AbsCallback<T>() {
    private var dialog: ProgressDialog? = null

    override fun onStart(request: PostRequest<T>?) {
        if (showDialog && context is Activity && !context.isFinishing) {
            dialog = ProgressDialog(context).apply {
                setMessage(context.getString(R.string.loading))
                show()
            }
        }
    }

    @Throws(Throwable::class)
    override fun convertResponse(response: okhttp3.Response): T {
        val body = response.body()!!.string()
        response.close()
        val envelope = JSON.parseObject(body)
        if (envelope.getIntValue("status") != 1) {
            val info = envelope.getString("info")
            Handler(Looper.getMainLooper()).post { ToastUtils.showShort(info) }
            throw IllegalStateException(info)
        }
        return JSON.parseObject(body, (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0])
    }

    override fun onFinish() {
        dialog?.dismiss()
        dialog = null
    }
}
