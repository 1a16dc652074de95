/*
 * Shows incoming friend requests with avatar, nickname, message and an agree button whose look
 * follows the request status. Taps on the button go to the adapter's child-click listener,
 * registered through BaseQuickAdapter on every bind.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class NewfriendAdapter extends BaseQuickAdapter<NewfriendBean, BaseViewHolder> {


    public NewfriendAdapter(@Nullable List<NewfriendBean> data) {
        super(R.layout.item_new_friend_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewfriendBean item) {

        TextView btnAgree = helper.getView(R.id.btn_agree_add);

        // Status "0" shows an enabled 同意 button, while "1" and "2" show a grey, disabled 已添加 or
        // 已拒绝 button. Each listed status sets text, color, background and enabled state because
        // the row may be recycled from another status; any other value keeps the old state.
        switch (item.getStatus()) {

            case "0":
                btnAgree.setText("同意");
                btnAgree.setTextColor(mContext.getResources().getColor(R.color.praise_item));
                btnAgree.setBackgroundResource(R.drawable.bg_btn_border_circle);
                btnAgree.setEnabled(true);
                break;
            case "1":
                btnAgree.setText("已添加");
                btnAgree.setTextColor(Color.parseColor("#999999"));
                btnAgree.setBackgroundResource(R.color.transparent);
                btnAgree.setEnabled(false);
                break;
            case "2":
                btnAgree.setText("已拒绝");
                btnAgree.setTextColor(Color.parseColor("#999999"));
                btnAgree.setBackgroundResource(R.color.transparent);
                btnAgree.setEnabled(false);
                break;
        }

        XImage.headImage((ImageView) helper.getView(R.id.iv_user_head), item.getUser_logo_thumb());
        helper.setText(R.id.tv_user_nickname, item.getNickname());
        helper.setText(R.id.tv_msg, item.getMsg());

        // The button is registered on every bind, but for statuses "1" and "2" it is disabled, so
        // those rows' buttons deliver no clicks.
        helper.addOnClickListener(R.id.btn_agree_add);

    }

}
