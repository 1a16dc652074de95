/*
 * Shows a group's admin settings screen and sends each change to the group server, using the
 * EMClient SDK where a change also touches the chat side. processLogic reads the groupId and
 * AddGroupBean extras, draws the first image and switch states from the bean, and routes every
 * clickable row to onClick. onClick either opens another screen with groupId, or (after a
 * confirmation dialog when copying) calls one of the request methods. Those methods post the token
 * and a group id with OkGo and update the UI in the callback. The bean and the switch views are
 * the shared state: the two image toggles change the bean before their request, while the three
 * switches are read to build a request and flipped only after success.
 */
package com.sytatro.quanliao.ui.main.contact

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.EventBusUtils
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMGroupManager
import com.hyphenate.chat.EMGroupOptions
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.EaseSwitchButton
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * 群管理
 */
class GroupAdminActivity : BaseActivity(), View.OnClickListener {
    /**
     * SDK user name read from the bean in processLogic and forwarded to AdminUpActivity as an
     * extra.
     */
    var user_emchat_name: String? = null
    var type = 0
    var reward_user_id: String? = null
    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_admin)
    }

    /**
     * Group data passed in as the groupData extra. Every later method reads it with !!, so
     * processLogic must set it before any click or request.
     */
    var beans: AddGroupBean? = null
    /**
     * SDK group id from the groupId extra. It is sent as group_emchat_id or group_id, and it is
     * also the target of the mute command message.
     */
    var groupId: String? = null

    override fun processLogic() {
        findViewById<TextViewJCG>(R.id.tv_title).text = "群管理"

        groupId = intent.getStringExtra("groupId")
        // The cast is to a non-null type, so a missing groupData extra throws here rather than
        // giving null.
        beans = intent.getSerializableExtra("groupData") as AddGroupBean
        // Only family "2" reveals the ll_group_creator row; for any other value it keeps the
        // visibility the layout gives it.
        if (beans!!.family == "2") {

            findViewById<LinearLayout>(R.id.ll_group_creator).visibility = View.VISIBLE

        }
        user_emchat_name = beans!!.user_emchat_name
        reward_user_id = beans!!.reward_user_id
        // is_auther "1" draws the close image and any other value draws the open image; onClick
        // keeps this same mapping when it flips the value.
        if (beans!!.is_auther == "1") {

            findViewById<ImageView>(R.id.iv_msg).setImageResource(R.drawable.group_btn_close)
        } else {

            findViewById<ImageView>(R.id.iv_msg).setImageResource(R.drawable.group_btn_open)
        }

        if (beans!!.is_protect == "1") {

            findViewById<ImageView>(R.id.iv_mem).setImageResource(R.drawable.group_btn_close)
        } else {

            findViewById<ImageView>(R.id.iv_mem).setImageResource(R.drawable.group_btn_open)
        }

        // The three switches start from int flags where only 1 opens them. After this point the
        // request methods read the switch views, not these bean fields.
        if (beans!!.open_nearby == 1) {
            findViewById<EaseSwitchButton>(R.id.switch_near_show).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.switch_near_show).closeSwitch()
        }
        if (beans!!.is_anonymous == 1) {
            findViewById<EaseSwitchButton>(R.id.switch_anonymous).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.switch_anonymous).closeSwitch()
        }
        if (beans!!.forbidden_say == 1) {
            findViewById<EaseSwitchButton>(R.id.switch_group_silent).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.switch_group_silent).closeSwitch()
        }
        findViewById<RelativeLayout>(R.id.rl_group_msg).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_group_mem).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_admin).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_specify).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_copy).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_owner).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_group_black_list).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_near_show).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_group_gift_limit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_anonymous).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_group_silent).setOnClickListener(this)
    }

    /**
     * 复制群
     */
    private fun groupCopy() {
        // Collects the members' SDK names from head_sculpture. A null list gives an empty array,
        // so the copy is then created with no invited members.
        val groupMembers = ArrayList<String>()
        if (beans!!.head_sculpture != null) {
            for (item in beans!!.head_sculpture!!) {
                groupMembers.add(item.user_emchat_name)
            }
        }

        try {
            progressDialog.show()
            val groupOption = EMGroupOptions()
            // The new group always gets a 2000 user cap and the join-needs-approval style, and an
            // empty description and reason are passed. None of these values is read from the
            // source bean.
            groupOption.maxUsers = 2000
            groupOption.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval
            //启动创建群组线程
            EMClient.getInstance().groupManager().asyncCreateGroup(beans!!.group_name, "",
                    groupMembers.toTypedArray(), "", groupOption, object : EMValueCallBack<EMGroup> {
                override fun onSuccess(emGroup: EMGroup) {
                    // Registers the new SDK group id on the server against the source groupId so
                    // the copy is linked to the original. The SDK answers on its own thread.
                    runOnUiThread {
                        createGroup(emGroup.groupId)
                        EventBusUtils.post(EventBusUtils.EventMessage(1))
                    }
                }

                // On SDK failure only the dialog is closed. No server call is made, so no copy is
                // registered.
                override fun onError(error: Int, errorMsg: String) {
                    runOnUiThread { progressDialog.dismiss() }
                }
            })
        } catch (e: Exception) {
            // Catches exceptions thrown while starting the asynchronous call, such as the !! on
            // beans inside the try, and closes the dialog.
            progressDialog?.dismiss()
        }

    }

    /**
     * 群开关
     */
    private fun isShowNear() {
        // The request carries only the token and the bean's group_id, not groupId as the other
        // switch requests do, and no wanted state. On success the switch is flipped from whatever
        // it shows, so each successful call flips it once.
        progressDialog.show()
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("group_id", beans!!.group_id)
        OkGo.post<LazyResponse<Void>>("https://api.groupchat.example/Api/Group/closeNearby").params(params)
                .execute(object : JsonCallback<LazyResponse<Void>>() {
                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        super.onSuccess(response)
                        progressDialog.dismiss()
                        if (findViewById<EaseSwitchButton>(R.id.switch_near_show).isSwitchOpen) {
                            findViewById<EaseSwitchButton>(R.id.switch_near_show).closeSwitch()
                        } else {
                            findViewById<EaseSwitchButton>(R.id.switch_near_show).openSwitch()
                        }
                    }


                    // On failure the switch is left as it was and only the dialog closes.
                    override fun onError(response: Response<LazyResponse<Void>>) {
                        super.onError(response)
                        progressDialog.dismiss()
                    }
                })
    }

    /**
     * Links the copy on the server: group_emchat_id is the source groupId and copy_group_emchat_id
     * is the id the SDK just returned. It is called from groupCopy's success path with the dialog
     * already showing, and either callback here dismisses it.
     */
    private fun createGroup(copyGroupId: String) {
        progressDialog.show()
        val params = HttpParams()
        params.put("group_emchat_id", groupId)
        params.put("copy_group_emchat_id", copyGroupId)
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<Void>>("https://api.groupchat.example/Api/Group/copyGroup").params(params)
                .execute(object : JsonCallback<LazyResponse<Void>>() {
                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        super.onSuccess(response)
                        progressDialog.dismiss()
                        EventBusUtils.post(EventBusUtils.EventMessage(1))
                    }

                    override fun onError(response: Response<LazyResponse<Void>>) {
                        super.onError(response)
                        progressDialog.dismiss()
                    }
                })
    }

    /**
     * 群信息编辑修改
     */
    private fun editGroup(is_auther: String, is_protect: String) {
        // Callers pass one non-empty flag and an empty string for the other. TextUtils.isEmpty
        // drops the empty one, so editGroup("", "2") posts only is_protect=2 besides the id and
        // token.
        val params = HttpParams()
        params.put("group_emchat_id", groupId)
        params.put("token", AccountUtils.getUserToken())
        if (!TextUtils.isEmpty(is_auther)) {
            params.put("is_auther", is_auther)
        }
        if (!TextUtils.isEmpty(is_protect)) {
            params.put("is_protect", is_protect)
        }
        OkGo.post<LazyResponse<Void>>("https://api.groupchat.example/Api/Group/post_uppdate_group")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<Void>>() {
                    // Only success is handled here: the EventBus message 1 is posted and the
                    // server's info text is shown. onClick has already changed the bean and the
                    // image before the request.
                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        super.onSuccess(response)
                        EventBusUtils.post(EventBusUtils.EventMessage(1))
                        ToastUtil.showToast(response.body().info)
                    }

                })
    }

    override fun onDestroy() {
        // Unregisters from EventBusUtils before the base class teardown runs.
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_admin -> {
                intent = Intent(this, AdminUpActivity::class.java)
                intent.putExtra("groupId", groupId)
                intent.putExtra("user_emchat_name", user_emchat_name)
                startActivity(intent)
            }
            R.id.rl_group_msg -> {
                // Flips is_auther between "1" and "2", changing the image and bean first and then
                // sending the new value. For example "1" becomes "2", the open image is shown and
                // editGroup("2", "") is called.
                if (beans!!.is_auther == "1") {

                    findViewById<ImageView>(R.id.iv_msg).setImageResource(R.drawable.group_btn_open)
                    beans!!.is_auther = "2"
                    editGroup("2", "")
                } else {

                    findViewById<ImageView>(R.id.iv_msg).setImageResource(R.drawable.group_btn_close)
                    beans!!.is_auther = "1"
                    editGroup("1", "")
                }

            }
            R.id.rl_group_mem -> {
                // Same flip for is_protect, sent as the second argument so editGroup posts only
                // is_protect.
                if (beans!!.is_protect == "1") {

                    findViewById<ImageView>(R.id.iv_mem).setImageResource(R.drawable.group_btn_open)
                    beans!!.is_protect = "2"
                    editGroup("", "2")
                } else {

                    findViewById<ImageView>(R.id.iv_mem).setImageResource(R.drawable.group_btn_close)
                    beans!!.is_protect = "1"
                    editGroup("", "1")
                }
            }
            // Copying starts only from the dialog's confirm button. Cancel passes a null listener,
            // which just closes the dialog.
            R.id.tv_copy -> {
                AlertDialog.Builder(this).setTitle("复制群聊")
                        .setMessage("复制后的群成员保持不变，确定 要复制此群聊吗？").setPositiveButton("确定",
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {

                                        ToastUtils.showShort("复制群")
                                        groupCopy()
                                    }

                                }).setNegativeButton("取消", null).show()
            }
            R.id.tv_specify -> {
                // Opens the member list with type "3" and the group id.
                intent = Intent(this@GroupAdminActivity, GroupMember2Activity::class.java)
                intent.putExtra("groupId", groupId)
                intent.putExtra("type", "3")
                startActivity(intent)
            }
            R.id.tv_group_gift_limit -> {
                val intent = Intent(this, GroupGiftLimitActivity::class.java)
                intent.putExtra("groupId", groupId)
                startActivity(intent)
            }
            R.id.tv_group_black_list -> {
                val intent = Intent(this, GroupBlackActivity::class.java)
                intent.putExtra("groupId", groupId)
                startActivity(intent)
            }
            // These three rows send their request at once with no confirmation. Of the three, only
            // isShowNear shows a progress dialog.
            R.id.rl_near_show -> {
                isShowNear()
            }
            R.id.rl_anonymous -> {
                setGroupAnonymous()
            }
            R.id.rl_group_silent -> {
                setGroupForbidden()
            }
        }
    }

    /**
     * 群匿名模式设置
     */
    private fun setGroupAnonymous() {
        val params = HttpParams()
        params.put("group_id", groupId)
        params.put("token", AccountUtils.getUserToken())
        // status asks for the opposite of what the switch shows: an open switch sends 0 and a
        // closed one sends 1. The switch itself changes only in the success callback.
        if (findViewById<EaseSwitchButton>(R.id.switch_anonymous).isSwitchOpen) {
            params.put("status", 0)
        } else {
            params.put("status", 1)
        }
        OkGo.post<LazyResponse<Void>>("https://api.groupchat.example/Api/Group/set_anonymous").params(params)
                .execute(object : JsonCallback<LazyResponse<Void>>() {
                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        super.onSuccess(response)
                        // Flips the switch to match the status just sent. No error override exists
                        // here, so on failure the switch keeps its state.
                        if (findViewById<EaseSwitchButton>(R.id.switch_anonymous).isSwitchOpen) {
                            findViewById<EaseSwitchButton>(R.id.switch_anonymous).closeSwitch()
                        } else {
                            findViewById<EaseSwitchButton>(R.id.switch_anonymous).openSwitch()
                        }
                        ToastUtil.showToast(response.body().info)
                    }

                })
    }

    /**
     * 群禁言设置
     */
    private fun setGroupForbidden() {
        val params = HttpParams()
        params.put("group_id", groupId)
        // Same rule as anonymous mode: an open switch sends status 0 and a closed one sends 1.
        if (findViewById<EaseSwitchButton>(R.id.switch_group_silent).isSwitchOpen) {
            params.put("status", 0)
        } else {
            params.put("status", 1)
        }
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<Void>>("https://api.groupchat.example/Api/Group/forbidden_say").params(params)
                .execute(object : JsonCallback<LazyResponse<Void>>() {
                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        super.onSuccess(response)
                        // Once the server accepts, a CMD message tells the group's clients about
                        // the change. The action is chosen from the switch state before it is
                        // flipped, so an open switch sends action_group_mute_cancel and then
                        // closes.
                        val cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD)
                        cmdMsg.chatType = EMMessage.ChatType.GroupChat
                        val cmd: EMCmdMessageBody
                        if (findViewById<EaseSwitchButton>(R.id.switch_group_silent).isSwitchOpen) {
                            cmd = EMCmdMessageBody("action_group_mute_cancel")
                            findViewById<EaseSwitchButton>(R.id.switch_group_silent).closeSwitch()
                        } else {
                            cmd = EMCmdMessageBody("action_group_mute")
                            findViewById<EaseSwitchButton>(R.id.switch_group_silent).openSwitch()
                        }
                        cmd.deliverOnlineOnly(true) //只发送在线的人
                        cmdMsg.addBody(cmd)
                        // Addressed to the SDK group id held in groupId, with the GroupChat chat
                        // type set above.
                        cmdMsg.to = groupId
                        EMClient.getInstance().chatManager().sendMessage(cmdMsg)
                        ToastUtil.showToast(response.body().info)
                    }

                })
    }

}
