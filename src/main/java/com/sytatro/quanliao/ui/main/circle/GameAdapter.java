/*
 * Binds each QuanInfoBean to an item_game row with its image, its name, and a collect label and
 * icon chosen from its interest value. The collect icon is registered as a child click target,
 * which CommonQuanFragment handles by sending a collect request for the row.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class GameAdapter extends BaseQuickAdapter<QuanInfoBean, BaseViewHolder> {
    private int coulums;

    public GameAdapter(int coulums,@Nullable List<QuanInfoBean> data) {
        super(R.layout.item_game, data);
        this.coulums = coulums;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanInfoBean item) {
        ImageView infoImg = helper.getView(R.id.info_img);
        ImageView collectImg = helper.getView(R.id.collect_img);
        // Only "0" and "1" are matched; any other value leaves the label and icon as the recycled
        // view last had them.
        switch (item.getInterest()) {
            case "0":
                helper.setText(R.id.tv_collect, "关注");
                collectImg.setImageResource(R.mipmap.list_icon_collect_sel);
                break;
            case "1":
                helper.setText(R.id.tv_collect, "以关注");
                collectImg.setImageResource(R.mipmap.list_icon_collect_nor);
                break;
        }
        XImage.loadImage(infoImg, item.getImg_file());
        helper.setText(R.id.info_name, item.getName());
        // Makes taps on collect_img reach the adapter's OnItemChildClickListener.
        helper.addOnClickListener(R.id.collect_img);
    }
}
