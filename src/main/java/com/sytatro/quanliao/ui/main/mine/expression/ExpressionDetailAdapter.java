/*
 * Shows a list of strings, one row of item_expression_detail per entry, handing each string to
 * XImage.loadImage for the row's iv_expression image view.
 */
package com.sytatro.quanliao.ui.main.mine.expression;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class ExpressionDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ExpressionDetailAdapter(List<String> data) {
        super(R.layout.item_expression_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each row's image comes from its item string alone.
        XImage.loadImage((ImageView) helper.getView(R.id.iv_expression), item);
    }
}
