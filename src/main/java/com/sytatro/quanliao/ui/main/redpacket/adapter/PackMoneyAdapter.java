/*
 * Lists plain strings, each shown in one text view of a money-row layout, with no parsing or
 * formatting applied.
 */
package com.sytatro.quanliao.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;

import java.util.List;

public class PackMoneyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PackMoneyAdapter(@Nullable List<String> data) {
        super(R.layout.item_red_pack_moeny_layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {

        // The string is shown verbatim, so any currency sign or decimals must already be in it.
        helper.setText(R.id.tv_red_money, item);

    }


}
