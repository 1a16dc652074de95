/*
 * Collects a six-digit payment password and posts a red packet with it to the give_gift endpoint.
 * newInstance packs the packet details into arguments. onViewCreated copies them into the fields,
 * shows the amount and watches the password box. When the box holds six characters, sendRedPack
 * builds the request from those fields. On success, the result is posted through EventBusUtils
 * with code 32 and the dialog dismisses. The fields are filled before the watcher is registered,
 * so any send sees the copied values.
 */
package com.sytatro.quanliao.ui.main.contact

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.EventBusUtils
import com.kenny.separatededittext.SeparatedEditText
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class SendRedPackPayDialogFragment : BaseDialogFragment() {
    /**
     * Each field holds the argument string unchanged, or "" when the argument was absent or null.
     */
    var quantity: String = ""
    var myTitle: String = ""
    var money: String = ""
    var allow_get_user_id: String = ""
    var group_id: String = ""
    var icon_id: Int = 0
    var pay_pwd: String = ""

    companion object {
        /**
         * Keys written here must match the ones read in onViewCreated. A null argument is stored
         * as null and later becomes "", so newInstance(null, ...) ends up sending empty strings.
         */
        fun newInstance(quantity: String?,title: String?, money: String?, allow_get_user_id: String?,group_id: String?,icon_id: Int): SendRedPackPayDialogFragment {
            val fragment = SendRedPackPayDialogFragment()
            val bundle = Bundle()
            bundle.putString("quantity", quantity)
            bundle.putString("title", title)
            bundle.putString("money", money)
            bundle.putString("allow_get_user_id", allow_get_user_id)
            bundle.putString("group_id", group_id)
            bundle.putInt("icon_id", icon_id)
            fragment.setArguments(bundle)
            return fragment
        }
    }


    override fun getContentLayout(): Int {
        return R.layout.dialog_send_redpack
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        quantity = arguments?.getString("quantity") ?: ""
        myTitle = arguments?.getString("title") ?: ""
        money = arguments?.getString("money") ?: ""
        allow_get_user_id = arguments?.getString("allow_get_user_id") ?: ""
        group_id = arguments?.getString("group_id") ?: ""
        // getInt falls back to 0 for a missing key; the !! throws only if the fragment has no
        // arguments bundle at all.
        icon_id = arguments?.getInt("icon_id",0)!!
        // requireView is the private extension at the end of this file, which returns view!!. The
        // view is already set inside onViewCreated.
        val tvPrice = requireView().findViewById<TextView>(R.id.tv_price)
        // The amount appears exactly as passed in, with no number formatting.
        tvPrice.setText(money)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        requireView().findViewById<SeparatedEditText>(R.id.edit_hollow).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Send as soon as the full six-digit password is entered
                if (s.toString().length == 6) {
                    // The password is read back from the field and matches s at this point.
                    pay_pwd = "${requireView().findViewById<SeparatedEditText>(R.id.edit_hollow).text}"
                    sendRedPack()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

    }

    fun sendRedPack(){
        val params = HttpParams()
        // The token is read from AccountUtils at send time, not when the dialog is created.
        params.put("token",AccountUtils.getUserToken())
        params.put("quantity",quantity)
        params.put("title",myTitle)
        params.put("money",money)
        params.put("pay_pwd",pay_pwd)
        params.put("allow_get_user_id",allow_get_user_id)
        // The group_id parameter is left out entirely when empty, rather than sent as an empty
        // value.
        if (!TextUtils.isEmpty(group_id)) {
            params.put("group_id", group_id)
        }
        // icon_id is sent as an Int and is 0 when none was given.
        params.put("icon_id",icon_id)
        OkGo.post<LazyResponse<String>>("https://www.app.chatapp.example/Api/GiftApi/give_gift").params(params).execute(object : JsonCallback<LazyResponse<String>>(){
            // Only onSuccess is overridden here, so the dialog dismisses only on the success path
            // and otherwise stays open with the password entered.
            override fun onSuccess(response: Response<LazyResponse<String>>?) {
                super.onSuccess(response)
                // result is null if either the response or its body is null, and it is posted
                // anyway.
                val result = response?.body()?.result
                // Subscribers pick out this event by code 32.
                EventBusUtils.post(EventBusUtils.EventMessage(32,result))
                dismiss()
            }

        })
    }

}

/** The support library's Fragment has no requireView(): the view, which onViewCreated is called with. */
private fun android.support.v4.app.Fragment.requireView(): View = view!!
