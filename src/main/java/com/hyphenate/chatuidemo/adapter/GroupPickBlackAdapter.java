package com.hyphenate.chatuidemo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.GroupMemberBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/** Group members to pick for the black list: avatar, nickname, and a check mark that follows the member's checked flag. */
public class GroupPickBlackAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {

    public GroupPickBlackAdapter(List<GroupMemberBean> data) {
        super(R.layout.item_group_pick_black, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
        XImage.headImage((ImageView) helper.getView(R.id.iv_head), item.getUser_logo_thumb());
        helper.setText(R.id.tv_name, item.getNickname());
        ((ImageView) helper.getView(R.id.iv_checked))
                .setImageResource(item.isChecked() ? R.mipmap.icon_choose_s : R.mipmap.icon_choose_n);
    }
}
