/*
 * Shows withdrawal history rows by copying each WithdrawHistoryBean's payee and true_name fields
 * straight into two text views of item_withd_history; no other view in the row is touched.
 */
package com.sytatro.quanliao.ui.main.mine.pay.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.bean.WithdrawHistoryBean;

import java.util.List;

public class WithdrawHistoryAdapter  extends BaseQuickAdapter<WithdrawHistoryBean, BaseViewHolder> {
    public WithdrawHistoryAdapter(@Nullable List<WithdrawHistoryBean> data) {
        super(R.layout.item_withd_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawHistoryBean item) {
        helper.setText(R.id.tv_bank_itm, item.payee  )
                .setText(R.id.tv_drawout_user_name_item,item.true_name);
    }
}
