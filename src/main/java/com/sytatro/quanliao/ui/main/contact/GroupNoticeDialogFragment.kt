/*
 * Shows a dialog prefilled with the group's notice and passes the edited text on when it is saved.
 * newInstance stores the id and notice in arguments, which onViewCreated reads before wiring the
 * save and back buttons. save posts the trimmed notice under EventBusUtils code 24 and dismisses.
 */
package com.sytatro.quanliao.ui.main.contact

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.util.EventBusUtils

/**
 * function:群公告修改
 */
class GroupNoticeDialogFragment : BaseDialogFragment() {
    var emChatId = ""
    var emChatNotice = ""

    override fun getContentLayout() = R.layout.dialog_group_notice

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emChatId = arguments?.getString("emChatId") ?: ""
        // Missing arguments default to empty strings, giving an empty field.
        emChatNotice = arguments?.getString("emChatNotice") ?: ""
        this.view!!.findViewById<EditText>(R.id.et_notice).setText(emChatNotice)
        this.view!!.findViewById<Button>(R.id.btn_save)
                .setOnClickListener {
                    save()
                }
        this.view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            dismiss()
        }
    }

    private fun save() {
        // There is no emptiness check here, so a blank or all-space notice is still posted, as an
        // empty string after trimming.
        val notice = view!!.findViewById<EditText>(R.id.et_notice).text.toString().trim()
        EventBusUtils.post(EventBusUtils.EventMessage(24, notice))
        dismiss()
    }

    companion object {
        fun newInstance(emChatId: String, emChatNotice: String) =
                GroupNoticeDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("emChatId", emChatId)
                        putString("emChatNotice", emChatNotice)
                    }
                }
    }
}
