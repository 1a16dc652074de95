/*
 * Shows a dialog with four option views and reports which one was tapped as a number from 1 to 4
 * through a CallBack. The callback can be supplied by newInstance or replaced later by
 * setOnListener. The click handlers read whichever callback is held at the moment of the tap.
 */
package com.sytatro.quanliao.ui.main.friendcircle

import android.os.Bundle
import android.view.View

import com.sytatro.quanliao.R
import com.sytatro.quanliao.ui.main.contact.BaseDialogFragment
import com.hyphenate.easeui.widget.font.TextViewJCG

class SendMomentDialogFragment : BaseDialogFragment() {
    override fun getContentLayout(): Int {
        return R.layout.dialog_send_moment;
    }

    companion object {
        /**
         * The arguments are an empty Bundle; the callback is set as a plain field, not stored in
         * the arguments.
         */
        fun newInstance(mCallBack: CallBack): SendMomentDialogFragment {
            val fragmentFirst = SendMomentDialogFragment()
            val args = Bundle()
            fragmentFirst.arguments = args
            fragmentFirst.mCallBack = mCallBack
            return fragmentFirst
        }
    }

    interface CallBack {
        fun callBack(info: Int)
    }

    private var mCallBack: CallBack? = null
    fun setOnListener(mCallBack: CallBack) {
        this.mCallBack = mCallBack
    }

    /**
     * With no callback set, taps do nothing, and the handlers themselves don't dismiss the dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextViewJCG>(R.id.tv_option1).setOnClickListener {
            mCallBack?.callBack(1)
        }
        view.findViewById<TextViewJCG>(R.id.tv_option2).setOnClickListener {
            mCallBack?.callBack(2)
        }
        view.findViewById<TextViewJCG>(R.id.tv_option3).setOnClickListener {
            mCallBack?.callBack(3)
        }
        view.findViewById<TextViewJCG>(R.id.tv_option4).setOnClickListener {
            mCallBack?.callBack(4)
        }
    }
}
