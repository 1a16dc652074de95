/*
 * Lists who took a red packet, with each row showing the taker's avatar, nickname, time and amount
 * with a yuan suffix. A best-luck label appears only when setShowBest has turned it on and the
 * row's best_luck is 1.
 */
package com.sytatro.quanliao.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedReceivedDetailBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RedPackReceviedAdapter extends BaseQuickAdapter<RedReceivedDetailBean.ChildBean, BaseViewHolder> {
    /**
     * This is off by default, and a change only affects rows bound afterwards, so rows already
     * shown need a refresh.
     */
    private boolean isShowBest = false;

    public RedPackReceviedAdapter(@Nullable List<RedReceivedDetailBean.ChildBean> data) {
        super(R.layout.list_item_red_record, data);
    }

    public void setShowBest(boolean showBest) {
        isShowBest = showBest;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RedReceivedDetailBean.ChildBean item) {
        RoundedImageView icon = helper.getView(R.id.icon);
        TextView tvTheBest = helper.getView(R.id.tv_the_best);
        XImage.headImage(icon, item.getUser_logo_thumb());

        helper.setText(R.id.name, item.getUser_nick_name()).setText(R.id.tv_time, item.getAdd_time()).setText(R.id.tv_money, item.getGift_money() + "元");

        if (isShowBest && item.getBest_luck() == 1) {

            tvTheBest.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the row layout stays the same
            // with or without it.
            tvTheBest.setVisibility(View.INVISIBLE);
        }
    }


}
