/*
 * Asks for a six-character payment password in a small centred dialog and, once the password is
 * complete, posts a gift request with the amount and recipients passed in through newInstance.
 * onViewCreated copies the arguments into the public fields, shows the amount, starts a balance
 * lookup and wires the password field to sendRedPack. A successful send is announced through
 * EventBusUtils and closes the dialog, while a failed one clears the paying flag so the password
 * can be entered again. A dismiss listener set from outside is called after the dialog closes.
 */
package com.sytatro.quanliao.ui.main.contact

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.sytatro.quanliao.R
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.mine.pay.bean.WithdrawalBean
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.EventBusUtils
import com.sytatro.quanliao.util.utilcode.SizeUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.dialog_input_pay_pwd.*

class PayDialogFragment : DialogFragment() {

    var quantity: String = ""
    var myTitle: String = ""
    var money: String = ""
    var allow_get_user_id: String = ""
    var group_id: String = ""
    var pay_pwd: String = ""
    var icon_id: Int = 0
    // Set while a payment is on its way, so that retyping the last digit sends no second one.
    private var paying = false

    private var onDismissListener: DialogInterface.OnDismissListener? = null

    companion object {
        /**
         * Packs the values into the arguments Bundle so that onViewCreated can read them back;
         * null strings there become empty strings.
         */
        fun newInstance(
            quantity: String?,
            title: String?,
            money: String?,
            allow_get_user_id: String?,
            group_id: String?,
            icon_id: Int
        ): PayDialogFragment {
            val bundle = Bundle()
            val fragment = PayDialogFragment()
            bundle.putString("quantity", quantity)
            bundle.putString("title", title)
            bundle.putString("money", money)
            bundle.putString("allow_get_user_id", allow_get_user_id)
            bundle.putString("group_id", group_id)
            bundle.putInt("icon_id", icon_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The no-title feature must be requested before the layout is inflated and set as the
        // dialog's content.
        dialog?.let {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window = it.window
            window?.setBackgroundDrawableResource(R.color.transparent)
        }
        return inflater.inflate(R.layout.dialog_input_pay_pwd, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        quantity = arguments?.getString("quantity")?: ""
        myTitle = arguments?.getString("title")?: ""
        money = arguments?.getString("money")?: ""
        allow_get_user_id = arguments?.getString("allow_get_user_id")?: ""
        group_id = arguments?.getString("group_id")?: ""
        // A missing icon_id key reads as 0.
        icon_id = arguments?.getInt("icon_id", 0)!!

        tv_price.text = money

        balance()

        iv_close.setOnClickListener { dismiss() }

        edit_hollow.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Reaching exactly 6 characters submits the password. Editing the text back to 6
                // characters submits again once the last payment has failed.
                if (s.toString().length == 6 && !paying) {
                    // The text is read again from the field rather than from s; both hold the same
                    // six characters here.
                    pay_pwd = edit_hollow.text.toString()
                    sendRedPack()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        dialog?.let {
            val window = it.window
            window?.let {
                val params = it.attributes
                // Each time the dialog resumes, the window is sized to 260 dp square and centred,
                // with a 40% dim behind it.
                val width = SizeUtils.dp2px(260f)
                val height = SizeUtils.dp2px(260f)
                it.setLayout(width, height)
                it.setGravity(Gravity.CENTER)
                it.setBackgroundDrawableResource(R.color.transparent)
                it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                params.dimAmount = 0.4f
                // Reassigning the attributes is what applies the changed dimAmount to the window.
                it.attributes = params
            }
        }
    }

    // Only one listener is kept; a later call replaces it.
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        this.onDismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The outside listener runs after the fragment's own dismiss handling.
        this.onDismissListener?.onDismiss(dialog)
    }

    // Fetches the account balance with the user token and shows it as a label; on failure the
    // label is left unchanged.
    private fun balance() {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<WithdrawalBean>>("https://app.chat-service.example/Api/UserApi/accoount_withdraw")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<WithdrawalBean>>() {
                override fun onSuccess(response: Response<LazyResponse<WithdrawalBean>>) {
                    val data = response.body().data
                    // The dialog may have been closed meanwhile, and its views with it.
                    tv_cur_balance?.text = "余额："+data.money
                }

                override fun onError(response: Response<LazyResponse<WithdrawalBean>>) {
                    super.onError(response)
                }
            })
    }

    fun sendRedPack() {
        // Every field comes from the arguments read in onViewCreated, plus pay_pwd, which
        // afterTextChanged sets just before calling here.
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("quantity", quantity)
        params.put("title", myTitle)
        params.put("money", money)
        params.put("pay_pwd", pay_pwd)
        params.put("allow_get_user_id", allow_get_user_id)
        // The group id is sent only when one was given, so a request without a group carries no
        // group_id field.
        if (!TextUtils.isEmpty(group_id)) {
            params.put("group_id", group_id)
        }
        params.put("icon_id", icon_id)
        // paying stays true after a success, since the dialog closes then; only onError clears it.
        paying = true

        OkGo.post<LazyResponse<String>>("https://app.chat-service.example/Api/GiftApi/give_gift")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<String>>() {
                override fun onSuccess(response: Response<LazyResponse<String>>?) {
                    super.onSuccess(response)
                    val result = response?.body()?.result
                    // The result is posted under event code 32 and is null when there is no
                    // response body.
                    EventBusUtils.post(EventBusUtils.EventMessage(32, result))
                    dismiss()
                }

                override fun onError(response: Response<LazyResponse<String>>?) {
                    super.onError(response)
                    paying = false
                }
            })
    }


}
