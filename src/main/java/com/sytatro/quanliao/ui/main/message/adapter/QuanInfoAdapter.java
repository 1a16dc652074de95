/*
 * Binds each collected entry to a grid cell that shows its picture, loaded through XImage, and its
 * name. The collect icon is registered for child clicks, so an owner such as MyQuanAdapter can
 * react to it through setOnItemChildClickListener.
 */
package com.sytatro.quanliao.ui.main.message.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.bean.MyQuanInfoBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class QuanInfoAdapter extends BaseQuickAdapter<MyQuanInfoBean.DataBean, BaseViewHolder> {
    public QuanInfoAdapter(@Nullable List<MyQuanInfoBean.DataBean> data) {
        super(R.layout.item_infos_2, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MyQuanInfoBean.DataBean item) {
        XImage.loadImage((ImageView) helper.getView(R.id.info_img),item.getCollect_picture_url());
        helper.setText(R.id.info_name,item.getCollect_name());
        // Without this call, taps on collect_img would not reach the item-child click listener.
        helper.addOnClickListener(R.id.collect_img);
    }
}
