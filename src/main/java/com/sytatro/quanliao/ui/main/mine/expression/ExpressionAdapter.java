/*
 * Binds each emoticon pack to a row with its name, its getUse_count value and an image. The row
 * also has a button whose look and enabled state follow the item's is_add flag. The button is
 * registered for child clicks so ExpressionActivity can handle adds.
 */
package com.sytatro.quanliao.ui.main.mine.expression;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class ExpressionAdapter extends BaseQuickAdapter<ExpressionBean, BaseViewHolder> {
    public ExpressionAdapter(List<ExpressionBean> list) {
        super(R.layout.item_expression, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressionBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, item.getUse_count());
        XImage.headImage((ImageView) helper.getView(2131756256), item.getImage_url());
        TextView view = helper.getView(2131755556);
        // Any value other than 1 counts as not added, which gives the enabled add style. Disabling
        // the button in the added case stops its registered child click from firing.
        if (item.getIs_add() == 1) {//1为已添加
            helper.getView(2131755556).setBackground(mContext.getResources().getDrawable(R.drawable.bg_add_look2));
            view.setTextColor(mContext.getResources().getColor(R.color.btn_gray_normal));
            view.setText("已添加");
            view.setEnabled(false);
        } else {
            helper.getView(2131755556).setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_border_circle));
            view.setTextColor(mContext.getResources().getColor(R.color.praise_item));
            view.setText("添加");
            view.setEnabled(true);
        }
        helper.addOnClickListener(2131755556);
    }
}
