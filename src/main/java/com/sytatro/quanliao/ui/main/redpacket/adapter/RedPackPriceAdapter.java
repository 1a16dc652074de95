/*
 * Lists price options, each row showing the item's gift name as its title and its gift money as
 * the amount.
 */
package com.sytatro.quanliao.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedPackPriceBean;

import java.util.List;

public class RedPackPriceAdapter extends BaseQuickAdapter<RedPackPriceBean, BaseViewHolder> {

    public RedPackPriceAdapter(@Nullable List<RedPackPriceBean> data) {
        super(R.layout.item_red_price_layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RedPackPriceBean item) {

        // Both values are strings taken from the bean, shown with no currency suffix or
        // formatting.
        helper.setText(R.id.tv_title,item.getGift_name()).setText(R.id.tv_money,item.getGift_money());

    }


}
