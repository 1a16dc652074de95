/*
 * Renders album photos grouped by month. Each row shows a month label above a nested three-column
 * grid of thumbnails taken from that group's list. Tapping a thumbnail opens CircleDetailActivity
 * with that photo's community_id, which links the album to the post detail screen.
 */
package com.sytatro.quanliao.ui.main.mine.photo.photo;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.photo.circledetail.CircleDetailActivity;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    public PhotoAdapter(List<PhotoBean> data) {
        super(R.layout.item_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        // The literal label "本月" is shown unchanged; any other value gets "月" appended, so a month
        // of "5" displays as "5月".
        if(item.getMonth().equals("本月")){
            helper.setText(R.id.tv_time,item.getMonth());
        }else
        helper.setText(R.id.tv_time,item.getMonth()+"月");
        RecyclerView rv=helper.getView(R.id.rv);
        // A new layout manager and inner adapter are created on every bind, so a recycled row
        // always shows the grid of the group it is currently bound to.
        rv.setLayoutManager(new GridLayoutManager(mContext,3));
         rv.setAdapter(new BaseQuickAdapter<PhotoBean.ListBean,BaseViewHolder>(R.layout.item_image,item.getList()) {
            @Override
            protected void convert(BaseViewHolder helper, PhotoBean.ListBean item) {
                ImageView img=helper.getView(R.id.iv_photo);
                XImage.loadImage(img,item.getCommunity_image());
                // The listener is replaced on each bind, so a recycled cell opens the post of its
                // current item, not a previous one.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, CircleDetailActivity.class);
                        intent.putExtra("community_id",item.getCommunity_id());
                        mContext.startActivity(intent);
                    }
                });

            }
        });
    }


}
