/*
 * Binds each QuanClassBean to an item_quan_class_layout cell showing its name. The checked
 * category gets a white background and praise_item text, and the others get a tab_un background
 * and classic_name text. Each branch sets both colors, so a recycled cell always matches its
 * current item's checked flag.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;

import java.util.List;

public class QuanClassicAdapter extends BaseQuickAdapter<QuanClassBean, BaseViewHolder> {


    public QuanClassicAdapter(@Nullable List<QuanClassBean> data) {
        super(R.layout.item_quan_class_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanClassBean item) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        TextView tvClassicName = helper.getView(R.id.tv_classic_name);
        tvClassicName.setText(item.getName());
        if (item.isIs_checked()) {
            llContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvClassicName.setTextColor(mContext.getResources().getColor(R.color.praise_item));

        } else {
            llContainer.setBackgroundColor(mContext.getResources().getColor(R.color.tab_un));
            tvClassicName.setTextColor(mContext.getResources().getColor(R.color.classic_name));

        }

    }
}
