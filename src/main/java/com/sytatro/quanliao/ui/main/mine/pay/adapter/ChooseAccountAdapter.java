/*
 * Binds saved withdrawal accounts into item_extract_account_layout, choosing the label and icon
 * from the string account type and exposing a delete button as a child click.
 */
package com.sytatro.quanliao.ui.main.mine.pay.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;

import java.util.List;

public class ChooseAccountAdapter extends BaseQuickAdapter<ExtractAccountBean, BaseViewHolder> {
    public ChooseAccountAdapter(@Nullable List<ExtractAccountBean> data) {
        super(R.layout.item_extract_account_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtractAccountBean item) {
        ImageView iv_drawout_icon=helper.getView(R.id.iv_drawout_icon);
        TextView tv_account_name=helper.getView(R.id.tv_account_name);
        TextView tv_drawout_account=helper.getView(R.id.tv_drawout_account);
        // Type "1" shows an Alipay label with the account line blanked; "2" shows a bank-card
        // label with the account number. Any other value sets none of these three views.
        switch (item.getAccount_type()){
            case "1":
                tv_account_name.setText("支付宝");
                iv_drawout_icon.setImageResource(R.mipmap.me_icon_alipay);
                tv_drawout_account.setText("");
                break;
            case "2":
                tv_account_name.setText("银行卡");
                iv_drawout_icon.setImageResource(R.mipmap.payment_unionpay);
                tv_drawout_account.setText(item.getAccount());
                break;
        }
        helper.setText(R.id.tv_drawout_user_name,item.getName());
        // Registers delete_account so its taps reach the adapter's item-child click listener
        // rather than the row click listener.
        helper.addOnClickListener(R.id.delete_account);
    }
}
