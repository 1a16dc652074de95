/*
 * Displays each BankBean's name in item_bank_layout; click handling is attached by BankActivity.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bank;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;

import java.util.List;

public class  BankAdapter  extends BaseQuickAdapter<BankBean, BaseViewHolder> {
    public BankAdapter( @Nullable List<BankBean> data) {
        super(R.layout.item_bank_layout, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        // Only the name is bound; no other BankBean field appears in the row.
        helper.setText(R.id.tv_bank_name, item.getName());
    }

}
