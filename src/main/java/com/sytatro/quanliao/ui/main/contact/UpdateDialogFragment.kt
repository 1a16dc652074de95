/*
 * Offers an app update in a dialog as wide as the screen. The sure button downloads the APK from
 * updateUrl through ApkDownLoad. When the download reports a file path, install hands that file to
 * the system installer. newInstance stores the URL in arguments, and onViewCreated reads it into
 * updateUrl before any click can use it. onResume sizes the window and dims the screen behind each
 * time the fragment resumes. The close icon dismisses without downloading.
 */
package com.sytatro.quanliao.ui.main.contact

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.sytatro.quanliao.R
import com.sytatro.quanliao.util.ApkDownLoad

import java.io.File

class UpdateDialogFragment : DialogFragment() {

    var apkFilePath: String? = null
    var updateText: String = ""
    var updateUrl: String = ""

    companion object {
        fun newInstance(updateText: String?, updateUrl: String?): UpdateDialogFragment? {
            val fragment = UpdateDialogFragment()
            val bundle = Bundle()
            bundle.putString("tittle", updateText)
            // This key must match the "updateUrl" key read in onViewCreated.
            bundle.putString("updateUrl", updateUrl)
            fragment.setArguments(bundle)
            return fragment
        }
    }



    override fun onResume() {
        super.onResume()
        val dialog: Dialog? = dialog
        if (null != dialog) {
            val window: Window? = dialog.window
            if (null != window) {
                // ScreenUtils.getScreenWidth gives the width in pixels, so the dialog spans the
                // screen while its height wraps the layout.
                window.setLayout(ScreenUtils.getScreenWidth(),WindowManager.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.CENTER)
                window.setBackgroundDrawableResource(R.color.transparent)
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val params: WindowManager.LayoutParams = window.getAttributes()
                // On the 0 to 1 scale, 0.2 lightly darkens the screen behind; it works together
                // with FLAG_DIM_BEHIND.
                params.dimAmount = 0.2f
                window.setAttributes(params)
            }
        }
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing URL becomes "", which is then passed to ApkDownLoad unchanged.
        updateUrl = arguments?.getString("updateUrl") ?: ""
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        // Download the new APK and install it once the download finishes
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The application context is captured now because onLoadFinish may run after the
                // dialog is gone, when context would be null.
                val appContext = context!!.applicationContext
                // The object is never stored; the onLoadFinish override is how the downloaded file
                // path comes back.
                object: ApkDownLoad(context, updateUrl, getString(R.string.app_name), "版本升级") {
                    override fun onLoadFinish(filePath: String) {
                        super.onLoadFinish(filePath)
                        apkFilePath = filePath
                        // apkFilePath was just set from a non-null String, so the !! cannot throw
                        // here.
                        install(appContext, apkFilePath!!)
                    }
                }
            }

        })
    }

    /**
     * Returns silently unless the path names a non-empty regular file. length() is 0 for a missing
     * file, so a missing or zero-byte file stops at the first check.
     */
    fun install(context: Context, apkFilepath:String) {
        var intent: Intent = Intent(Intent.ACTION_VIEW)
        var apkFile = File(apkFilepath)
        if (!(apkFile.length() > 0 && apkFile.exists() && apkFile.isFile)) {
            return
        }
        // The file URI with the APK MIME type routes the intent to the system package installer.
        intent.setDataAndType(Uri.parse("file://${apkFilepath}"), "application/vnd.android.package-archive")
        // NEW_TASK is required because the intent starts from an application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun UpdateDialogFragment() {

    }
}
