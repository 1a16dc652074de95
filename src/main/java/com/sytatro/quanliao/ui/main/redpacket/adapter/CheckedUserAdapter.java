/*
 * Binds each group member to a row showing the member's avatar thumbnail and money value. The list
 * passed to the constructor becomes the adapter's data, and the library calls convert once for
 * each row as it is bound.
 */
package com.sytatro.quanliao.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.bean.GrpupPeopleBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CheckedUserAdapter extends BaseQuickAdapter<GrpupPeopleBean.DataBean, BaseViewHolder> {

    public CheckedUserAdapter(@Nullable List<GrpupPeopleBean.DataBean> data) {
        super(R.layout.item_checked_user, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GrpupPeopleBean.DataBean item) {
        // Rows are recycled, so the avatar is loaded again on every bind instead of once per view.
        RoundedImageView headImg = helper.getView(R.id.user_img);
        XImage.headImage(headImg, item.getUser_logo_thumb());
        helper.setText(R.id.tv_money, item.getUser_money());
    }


}
