/*
 * Binds withdrawal bank cards into the same row layout as ChooseAccountAdapter, showing a
 * shortened account number, the holder name, the bank name, a fixed card background and a remotely
 * loaded bank logo.
 */
package com.sytatro.quanliao.ui.main.mine.pay.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class ExtractAccountAdapter extends BaseQuickAdapter<ExtractAccountBean, BaseViewHolder> {
    public ExtractAccountAdapter(@Nullable List<ExtractAccountBean> data) {
        super(R.layout.item_extract_account_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtractAccountBean item) {
        ImageView iv_drawout_icon=helper.getView(R.id.iv_drawout_icon);
        TextView tv_account_name=helper.getView(R.id.tv_account_name);
        ConstraintLayout cl_bg = helper.getView(R.id.cl_bg);
        String acc;
        // only the last four digits of the account are shown
        if (item.getAccount().length()>4){
            // Keeps the tail: an account "1234567890" has length 10, so substring(6) yields
            // "7890"; an account of four or fewer characters is shown whole.
            acc=item.getAccount().substring(item.getAccount().length()-4);
        }else{
            acc=item.getAccount();
        }
        helper.setText(R.id.tv_drawout_account,acc)
               .setText(R.id.tv_drawout_user_name,item.getName())
               .setText(R.id.tv_account_name,item.getBank_name());
               // Every card gets the same background drawable, whatever the bank.
               cl_bg.setBackgroundResource(R.drawable.bg_bank_card_green);
               // The logo value is a path appended to a fixed host prefix before loading.
               XImage.loadImage(iv_drawout_icon,"https://www.app.example"+item.getLogo());
        helper.addOnClickListener(R.id.delete_account);
    }
}
