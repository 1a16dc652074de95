/*
 * Draws each cover as a card whose background image comes from the item's relative path appended
 * to a fixed host. The avatar and nickname always come from the logged-in user, so every card
 * shows the same owner. The selected item gets a green stroke border.
 */
package com.sytatro.quanliao.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.bean.CoverBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class RedPackAdapter extends BaseQuickAdapter<CoverBean, BaseViewHolder> {

    public RedPackAdapter(@Nullable List<CoverBean> data) {
        super(R.layout.item_red_packrt_type, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CoverBean item) {
        ImageView ivBG = helper.getView(R.id.iv_bg);

        TextView tvTitle = helper.getView(R.id.tv_belong);
        TextView tvContent = helper.getView(R.id.tv_content);

        ConstraintLayout layout = helper.getView(R.id.cl_bg);

        // Clearing the background with 0 in the other branch stops a recycled card from keeping
        // another item's border.
        if (item.isSelected) {
            layout.setBackgroundResource(R.drawable.bg_stroke_green);
        } else {
            layout.setBackgroundResource(0);
        }

        ImageView userHeadImg = helper.getView(R.id.iv_user_head);

        XImage.headImage(userHeadImg, AccountUtils.getUser().getUser_logo_thumb());


        // background must be a path that continues the host, and a null value would be appended as
        // the text null.
        XImage.loadImage(ivBG, "https://www.app.example" + item.background);


        helper.setText(R.id.tv_belong, AccountUtils.getUser().getNickname());
    }


}
