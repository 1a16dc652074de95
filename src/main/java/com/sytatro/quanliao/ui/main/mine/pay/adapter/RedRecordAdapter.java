/*
 * Lists red-packet records whose row style is fixed per adapter by the type string given at
 * construction, then fills the time and amount for every row.
 */
package com.sytatro.quanliao.ui.main.mine.pay.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedRecordBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RedRecordAdapter extends BaseQuickAdapter<RedRecordBean, BaseViewHolder> {

    /**
     * Set once in the constructor, so every row takes the same branch.
     */
    private String redType;

    public RedRecordAdapter(String type, @Nullable List<RedRecordBean> data) {
        super(R.layout.item_red_record_layout, data);
        this.redType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedRecordBean item) {
        RoundedImageView head_img = helper.getView(R.id.iv_user_head);
        TextView tv_red_title = helper.getView(R.id.tv_red_title);//标题
        // Type "1" shows each record's avatar and nickname; "2" hides the avatar and uses a fixed
        // lucky-draw red packet title. Other values touch neither view.
        switch (redType) {
            case "1":
                XImage.headImage(head_img, item.getUser_logo_thumb());
                head_img.setVisibility(View.VISIBLE);
                tv_red_title.setText(item.getNickname());
                break;
            case "2":
                tv_red_title.setText("拼手气红包");
                head_img.setVisibility(View.GONE);
                break;
        }

        helper.setText(R.id.tv_add_time, item.getAdd_time())//添加时间
                .setText(R.id.tv_red_money, item.getGift_money() + "元");//红包金额
    }
}
