/*
 * Binds each QuanInfoBean into an item_infos row: the collect icon is chosen from the interest
 * value, the image file is loaded into info_img, and the name is set. collect_img is registered as
 * a child-click view, so its taps go to the OnItemChildClickListener.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class CircleInfoAdapter extends BaseQuickAdapter<QuanInfoBean, BaseViewHolder> {

    private int coulums;

    public CircleInfoAdapter(int coulums, @Nullable List<QuanInfoBean> data) {
        super(R.layout.item_infos, data);
        this.coulums = coulums;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanInfoBean item) {
        ImageView ivInfo = helper.getView(R.id.info_img);
        ImageView ivCollect = helper.getView(R.id.collect_img);

        // A null interest throws NullPointerException in this String switch. "0" selects the nor
        // icon, "1" selects the sel icon, and any other value leaves the icon untouched.
        switch (item.getInterest()) {
            case "0":
                ivCollect.setImageResource(R.mipmap.list_icon_collect_nor);
                break;
            case "1":
                ivCollect.setImageResource(R.mipmap.list_icon_collect_sel);
                break;
        }

        XImage.loadImage(ivInfo, item.getImg_file());
        helper.setText(R.id.info_name, item.getName());
        helper.addOnClickListener(R.id.collect_img);
    }
}
