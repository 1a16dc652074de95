/*
 * Shows group join requests as rows with the requester's avatar, nickname, the target group and an
 * action button. The button's text, color, background and clickable flag follow the request status
 * string. Taps on the button are routed through BaseQuickAdapter's child-click mechanism, so they
 * are handled by whatever listener is set on the adapter.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GroupApply_Adapter extends BaseQuickAdapter<GroupApplyInfoBean, BaseViewHolder> {

    private List<GroupApplyInfoBean> lists;

    private Context mContext;

    private int index;

    public GroupApply_Adapter(@Nullable List<GroupApplyInfoBean> data) {
        super(R.layout.listitem_frients, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupApplyInfoBean item) {

        TextView tvBtn = helper.getView(R.id.tv_btn);
        // The button's original text colors are cached in its own tag on first bind. A recycled
        // row that turned grey for status "1" or "2" can then get them back when it later shows
        // status "0".
        ColorStateList defaultColors = (ColorStateList) tvBtn.getTag(R.id.tv_btn);
        if (defaultColors == null) {
            defaultColors = tvBtn.getTextColors();
            tvBtn.setTag(R.id.tv_btn, defaultColors);
        }

        XImage.loadImage((RoundedImageView) helper.getView(R.id.iv_head), item.getUser_logo_thumb());

        helper.setText(R.id.tv_group_name, "申请加入：" + item.getGroup_name());
        helper.setText(R.id.tv_name, item.getNickname());

        // The status is compared as a string. A value other than "0", "1" or "2" leaves the button
        // as the recycled view last set it.
        switch (item.getStatus()){

            case "0":
                tvBtn.setText("通过");
                tvBtn.setClickable(true);
                tvBtn.setTextColor(defaultColors);
                tvBtn.setBackgroundResource(R.drawable.bg_btn_border_circle);
                break;
            case "1":
                tvBtn.setText("已通过");
                tvBtn.setClickable(false);
                tvBtn.setTextColor(Color.parseColor("#999999"));
                tvBtn.setBackgroundResource(R.color.transparent);
                break;
            case "2":
                tvBtn.setText("已拒绝");
                tvBtn.setClickable(false);
                tvBtn.setTextColor(Color.parseColor("#999999"));
                tvBtn.setBackgroundResource(R.color.transparent);

                break;
        }

        // Registers the button for the adapter's child-click callback, whose position argument
        // identifies the request.
        helper.addOnClickListener(R.id.tv_btn);

    }

}
