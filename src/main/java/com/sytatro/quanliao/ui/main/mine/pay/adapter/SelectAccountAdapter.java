/*
 * Renders a pick-one list of withdrawal accounts in item_choose_count_layout, where the check icon
 * mirrors each item's checked flag and the type string decides the label, icon and detail text.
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

public class SelectAccountAdapter extends BaseQuickAdapter<ExtractAccountBean, BaseViewHolder> {
    public SelectAccountAdapter(@Nullable List<ExtractAccountBean> data) {
        super(R.layout.item_choose_count_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtractAccountBean item) {
        ImageView iv_account=helper.getView(R.id.iv_account);
        TextView tv_account_name=helper.getView(R.id.tv_account);
        TextView tv_account_num=helper.getView(R.id.tv_account_num);
        ImageView account_check=helper.getView(R.id.account_check);
        // Both branches set the icon, so a recycled row never keeps another item's check state; a
        // changed flag shows only once the row is bound again.
        if (item.isChecked()){
            account_check.setImageResource(R.mipmap.icon_choose_s);
        }else{
            account_check.setImageResource(R.mipmap.icon_choose_n);
        }
        // Type "1" shows the Alipay label with the holder name in the number slot; "2" shows the
        // bank-card label with the account number.
        switch (item.getAccount_type()){
            case "1":
                tv_account_name.setText("支付宝");
                iv_account.setImageResource(R.mipmap.me_icon_alipay);
                tv_account_num.setText(item.getName());
                break;
            case "2":
                tv_account_name.setText("银行卡");
                iv_account.setImageResource(R.mipmap.payment_unionpay);
                tv_account_num.setText(item.getAccount());
                break;

        }
    }
}
