package com.hyphenate.chatuidemo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.GroupBlackMemberBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/** The rows of a group's black list: avatar, nickname, and 移除 (tv_remove), whose click goes to the screen. */
public class GroupBlackListAdapter extends BaseQuickAdapter<GroupBlackMemberBean, BaseViewHolder> {

    public GroupBlackListAdapter(List<GroupBlackMemberBean> data) {
        super(R.layout.item_group_black, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBlackMemberBean item) {
        XImage.headImage((ImageView) helper.getView(R.id.iv_head), item.user_logo_thumb);
        helper.setText(R.id.tv_name, item.nickname);
        helper.addOnClickListener(R.id.tv_remove);
    }
}
