/*
 * Shows the user's groups as rows of group logo and group name, using BaseQuickAdapter. The
 * adapter calls convert for each visible row with that row's MyGroupBean.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.MyGroupBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GroupsAdapter extends BaseQuickAdapter<MyGroupBean, BaseViewHolder> {

    public GroupsAdapter(@Nullable List<MyGroupBean> data) {
        // item_group_layout must contain iv_group_img and tv_group_name, the two ids convert looks
        // up.
        super(R.layout.item_group_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean item) {
        RoundedImageView ivHeadImg = helper.getView(R.id.iv_group_img);
        helper.setText(R.id.tv_group_name, item.getGroup_name());
        XImage.loadImageGroup(ivHeadImg, item.getGroup_logo());
    }

}
