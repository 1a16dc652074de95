/*
 * Shows a consent dialog that can't be cancelled and offers two ways out. Two rows open web pages
 * in WebViewActivity. Cancel finishes the hosting activity. Agree stores a true "agreeProtocol"
 * flag in the "sp" preferences file and then dismisses. onCreateView inflates the layout,
 * onViewCreated wires the four click listeners, and onResume sizes, centres and dims the window
 * each time the fragment resumes. The flag is written only on the agree path, so declining leaves
 * it unset.
 */
package com.sytatro.quanliao.ui.main.contact

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.ui.main.web.WebViewActivity

class ProtocolDialogFragment : DialogFragment() {
    private var apkFilePath: String? = null
    var updateText: String = ""
    var updateUrl: String = ""

    companion object {
        /**
         * Returns a new instance without arguments, since nothing in this dialog reads arguments.
         */
        fun newInstance(): ProtocolDialogFragment? {
            return ProtocolDialogFragment()
        }
    }



    /**
     * Window settings go here because the dialog's window exists by the time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        val dialog: Dialog? = dialog
        if (null != dialog) {
            val window: Window? = dialog.window
            if (null != window) {
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.CENTER)
                // A transparent window background lets the inflated layout's own shape show, and
                // WRAP_CONTENT sizes the dialog to that layout.
                window.setBackgroundDrawableResource(R.color.transparent)
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val params: WindowManager.LayoutParams = window.getAttributes()
                // On the 0 (no dim) to 1 (black) scale, 0.2 lightly darkens the screen behind; it
                // takes effect only because FLAG_DIM_BEHIND was added.
                params.dimAmount = 0.2f
                window.setAttributes(params)
            }
        }
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_protocol, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With this off, back presses and outside touches do nothing, so the user must pick cancel
        // or agree.
        isCancelable = false
        view.findViewById<LinearLayout>(R.id.ll_protocol1).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The page opens on top while the dialog stays shown beneath it; WebViewActivity
                // reads the "url" and "title" extras.
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url","https://www.app.chatapp.example/home/index/register")
                intent.putExtra("title","用户协议")
                startActivity(intent)
            }

        })

        view.findViewById<LinearLayout>(R.id.ll_protocol2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url","https://www.app.chatapp.example/home/index/privacy")
                intent.putExtra("title","隐私政策")
                startActivity(intent)

            }

        })
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Declining ends the host activity without writing the flag; if the fragment is
                // detached, activity is null and nothing happens.
                activity?.finish()
            }

        })

        // Remember the user's consent before closing the dialog
        view.findViewById<TextView>(R.id.tv_agree).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // activity!! throws if the fragment has already been detached when agree is
                // tapped.
                var sp: SharedPreferences = activity!!.getSharedPreferences("sp", Context.MODE_PRIVATE)
                var edit = sp.edit()
                edit.putBoolean("agreeProtocol",true)
                // commit() writes to disk synchronously, so the flag is saved before dismiss()
                // closes the dialog.
                edit.commit()
                dismiss()
            }

        })


    }

    fun UpdateDialogFragment() {

    }
}
