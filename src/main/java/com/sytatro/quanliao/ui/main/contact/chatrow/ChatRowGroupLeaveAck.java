/*
 * Renders a one-line notice for messages flagged action_group_leave, worded as a red-packet
 * pickup. onInflateView picks the layout and onFindViewById finds the text and its container.
 * onSetUpView then builds the text from message attributes, the signed-in Hyphenate user and any
 * stored remark name.
 */
package com.sytatro.quanliao.ui.main.contact.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 红包领取提示消息
 *
 */
public class ChatRowGroupLeaveAck extends EaseChatRow {

	private TextView mTvMessage;

	private LinearLayout ll_msg;

	public ChatRowGroupLeaveAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);

	}

	@Override
	protected void onInflateView() {
		// Inflates only for messages flagged action_group_leave. Both directions share one
		// layout.
		if (message.getBooleanAttribute("action_group_leave", false)) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.em_row_group_leave_ack_message : R.layout.em_row_group_leave_ack_message, this);
		}
	}

	@Override
	protected void onFindViewById() {
		mTvMessage = (TextView) findViewById(R.id.ease_tv_money_msg);
		ll_msg = (LinearLayout) findViewById(R.id.ll_msg);
	}

	@Override
	protected void onViewUpdate(EMMessage msg) {

	}

	@Override
	protected void onSetUpView() {
		String user_id = EMClient.getInstance().getCurrentUser();
		String mes_id="";
		String fromuser=message.getStringAttribute("fromUser","");
		String ToUser=message.getStringAttribute("toUser","");
		String UserId=message.getStringAttribute("UserId","");//是否是自己的环信ID
		String nickName=message.getStringAttribute("nickname","");

		mes_id=message.getStringAttribute("messageId","");

		String remarkName = "";
		// The remark name comes from the local contact info for UserId. When none is found it
		// stays empty, and the text uses the fromUser attribute instead.
		final EaseUser user = DemoHelper.getInstance().getUserInfo(UserId);

		if (user != null) {

			remarkName = user.getRemarkName();

		}
		ll_msg.setVisibility(View.VISIBLE);
		if(message.direct() == EMMessage.Direct.SEND){
			if(!TextUtils.isEmpty(remarkName))
			{
				mTvMessage.setText("你领取了"+remarkName+"的红包");
			}else{
				mTvMessage.setText("你领取了"+fromuser+"的红包");
			}
			// Checked after the remark branch so that it overrides it: if UserId is the current
			// user, the text becomes the self-pickup wording.
			if(UserId.equals(user_id)){
				mTvMessage.setText("你领取了自己的红包");
			}
		}else{
			// On received rows the notice shows only when UserId equals the signed-in user, with
			// the nickname put before the pickup text. Any other UserId hides the whole container.
			if(UserId.equals(user_id)) {
				mTvMessage.setText(nickName + "领取了你的红包");
			}else {
				ll_msg.setVisibility(View.GONE);
			}
		}
}
}
