/*
 * Shows a contact-card message for rows flagged action_contact_mingpian, choosing the receive or
 * send layout by direction. onSetUpView fills the name text and loads the headuri image with
 * Glide, using the default avatar as a placeholder.
 */
package com.sytatro.quanliao.ui.main.contact.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sytatro.quanliao.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 名片消息
 *
 */
public class ChatRowMingpianAck extends EaseChatRow {

	private TextView  tv_name;
	private EaseImageView iv_head;

	public ChatRowMingpianAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);

	}

	@Override
	protected void onInflateView() {
		if (message.getBooleanAttribute("action_contact_mingpian", false)) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.chat_row_charge_mingpian : R.layout.chat_row_sent_mingpian, this);
		}
	}

	@Override
	protected void onFindViewById() {

		tv_name = (TextView) findViewById(R.id.tv_money_msg);
		iv_head = (EaseImageView) findViewById(R.id.iv_head);
	}

	@Override
	protected void onViewUpdate(EMMessage msg) {

	}

	@Override
	protected void onSetUpView() {
		String name = message.getStringAttribute("name", "");
		// Concatenating with "" makes the value a String; since the default is "", a missing name
		// shows as blank.
		tv_name.setText(""+name);

		String headimge = message.getStringAttribute("headuri", "");
		RequestOptions options = new RequestOptions();
		options.placeholder(R.drawable.ease_default_avatar);
		// Glide loads asynchronously, and the placeholder is shown while the load is pending.
		Glide.with(context).load(""+headimge).apply(options).into(iv_head);
}
}
