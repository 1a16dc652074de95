/*
 * Renders one balance-history row per BalanceListBean into item_balance: amount color from the add
 * flag, amount and time text, then an icon and title chosen by the numeric record type.
 */
package com.sytatro.quanliao.ui.main.mine.pay.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean;

import java.util.List;

/**
 * 余额adapter
 */

public class BalanceAdapter extends BaseQuickAdapter<BalanceBean.BalanceListBean, BaseViewHolder> {

    public BalanceAdapter(@Nullable List<BalanceBean.BalanceListBean> data) {
        super(R.layout.item_balance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceBean.BalanceListBean item) {
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_img = helper.getView(R.id.iv_img);
        // Only the exact string "0" takes the first color; any other is_add value, including
        // empty, takes the second.
        if (item.getIs_add().equals("0")) {
            tv_money.setTextColor(Color.parseColor("#E9B310"));
        } else {
            tv_money.setTextColor(Color.parseColor("#525252"));
        }
        tv_money.setText(item.getAmount());
        // The title set here from desc is replaced in every branch of the switch below, so the
        // visible title always comes from the type.
        helper.setText(R.id.tv_title, item.getDesc())
                .setText(R.id.tv_time, item.getAdd_time());
        // Clears a background left on a recycled row, because the default branch paints a black
        // background that a later row of a known type would otherwise keep.
        iv_img.setBackgroundResource(0);
        // Types 1 to 5 map to recharge, red packet received, withdrawal, red packet sent and red
        // packet returned.
        switch (item.getType()) {
            case 1:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_recharge));
                tv_title.setText("充值");
                break;
            case 2:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_receive));
                tv_title.setText("收到红包");
                break;
            case 3:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_withdraw));
                tv_title.setText("提现");
                break;
            case 4:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_send));
                tv_title.setText("发出红包");
                break;
            case 5:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_return));
                tv_title.setText("退回红包");
                break;
            // Unknown types get no image, a black block and an empty title.
            default:
                iv_img.setImageDrawable(null);
                iv_img.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                tv_title.setText("");
                break;

        }
    }
}
