/*
 * Binds each QuanClassBean to an item_game_class_layout cell showing the category name, colored
 * praise_item when the category is checked and classic_name otherwise. CommonQuanFragment uses it
 * for the horizontal category strip. Its tap handler sets the checked flags and calls
 * notifyDataSetChanged, so every cell is recolored.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;

import java.util.List;

public class GameClassicAdapter extends BaseQuickAdapter<QuanClassBean, BaseViewHolder> {


    public GameClassicAdapter(@Nullable List<QuanClassBean> data) {
        super(R.layout.item_game_class_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanClassBean item) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        TextView tvClassicName = helper.getView(R.id.tv_classic_name);
        tvClassicName.setText(item.getName());
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(outMetrics);

        helper.setText(R.id.tv_classic_name, item.getName());
        // Both branches set a color, so a recycled cell never keeps the color of the item it
        // showed before.
        if (item.isIs_checked()) {
            tvClassicName.setTextColor(mContext.getResources().getColor(R.color.praise_item));

        } else {
            tvClassicName.setTextColor(mContext.getResources().getColor(R.color.classic_name));

        }

    }
}
