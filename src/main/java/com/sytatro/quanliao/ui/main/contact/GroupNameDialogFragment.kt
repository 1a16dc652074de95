/*
 * Shows a dialog prefilled with the group's current name and lets the user submit a new one.
 * newInstance packs the id and name into arguments, and onViewCreated reads them back and wires
 * the save and back buttons. save hands the trimmed name to other screens through an EventBusUtils
 * message with code 23, then dismisses.
 */
package com.sytatro.quanliao.ui.main.contact

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.util.EventBusUtils
import com.hyphenate.chat.EMGroup
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.font.TextViewJZC

/**
 * function:群名修改
 */
class GroupNameDialogFragment : BaseDialogFragment() {

    var emChatId = ""
    var emChatName = ""

    private var group: EMGroup? = null

    override fun getContentLayout() = R.layout.dialog_group_name

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Absent arguments fall back to empty strings, so the field starts blank.
        emChatId = arguments?.getString("emChatId") ?: ""
        emChatName = arguments?.getString("emChatName") ?: ""

        this.view!!.findViewById<EditText>(R.id.et_name).setText(emChatName)
        this.view!!.findViewById<TextViewJZC>(R.id.btn_save)
                .setOnClickListener {
                    save()
                }
        this.view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            dismiss()
        }
    }

    private fun save() {
        // Trimming first means a name made only of spaces counts as empty and is rejected with a
        // toast, leaving the dialog open.
        val name = view!!.findViewById<EditText>(R.id.et_name).text.toString().trim()
        if (name.isEmpty()) {
            ToastUtil.showToast("群名称不能为空")
            return
        }
        EventBusUtils.post(EventBusUtils.EventMessage(23, name))
        dismiss()
    }

    companion object {
        fun newInstance(emChatId: String, emChatName: String) =
                GroupNameDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("emChatId", emChatId)
                        putString("emChatName", emChatName)
                    }
                }
    }
}
