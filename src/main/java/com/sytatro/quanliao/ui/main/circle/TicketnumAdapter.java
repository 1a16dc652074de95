/*
 * Lists ticket number strings, each in an item_ticket_number_layout row with the string set as the
 * text of tv_ticket_num.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;

import java.util.List;

public class TicketnumAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public TicketnumAdapter(@Nullable List<String> data) {
        super(R.layout.item_ticket_number_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
helper.setText(R.id.tv_ticket_num,item);
    }
}
