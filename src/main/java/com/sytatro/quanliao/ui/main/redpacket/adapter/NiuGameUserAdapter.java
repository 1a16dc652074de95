/*
 * Shows group members as selectable rows with avatar, nickname, money and a check mark whose image
 * follows each item's checked flag. The adapter only reads that flag. Changing it happens wherever
 * the child click registered on the check mark is handled, and the row must then be rebound to
 * show the new state.
 */
package com.sytatro.quanliao.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.bean.GrpupPeopleBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NiuGameUserAdapter extends BaseQuickAdapter<GrpupPeopleBean.DataBean, BaseViewHolder> {

    public NiuGameUserAdapter(@Nullable List<GrpupPeopleBean.DataBean> data) {
        super(R.layout.item_niuniu_game_user, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GrpupPeopleBean.DataBean item) {
        ImageView ivChecked = helper.getView(R.id.iv_checked);
        RoundedImageView headImg = helper.getView(R.id.user_img);
        XImage.headImage(headImg, item.getUser_logo_thumb());
        helper.setText(R.id.name, item.getNickname()).setText(R.id.tv_money, item.getUser_money());
        // Both branches set an image, so a recycled row never keeps the previous item's check
        // state.
        if (item.isIschecked()) {
            ivChecked.setImageResource(R.mipmap.icon_choose_s);
        } else {
            ivChecked.setImageResource(R.mipmap.icon_choose_n);
        }
// 添加单个view设置点击事件的id
        helper.addOnClickListener(R.id.iv_checked);
    }


}
