/*
 * Renders a list of month groups, each row showing a month label above a three-column grid of
 * video thumbnails. Binding a group builds a fresh inner adapter over that group's list. Tapping a
 * thumbnail opens the circle detail screen with that item's community_id.
 */
package com.sytatro.quanliao.ui.main.mine.photo.video;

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

public class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public VideoAdapter(List<VideoBean> data) {
        super(R.layout.item_video,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoBean bean) {
        // The literal 本月 is shown unchanged, while any other month value gets 月 appended, so a
        // month of "3" displays as "3月".
        if (bean.getMonth().equals("本月")){
            holder.setText(R.id.tv_time,bean.getMonth());
        }else {
            holder.setText(R.id.tv_time,bean.getMonth()+"月");
        }
        RecyclerView view=holder.getView(R.id.rv);
        // A new grid layout manager and inner adapter are set on every bind, so a recycled row
        // drops the grid it showed for its previous group.
        view.setLayoutManager(new GridLayoutManager(mContext,3));
        BaseQuickAdapter adapter=new BaseQuickAdapter<VideoBean.ListBean,BaseViewHolder>(R.layout.item_image2,bean.getList()) {
            @Override
            protected void convert(BaseViewHolder holder, VideoBean.ListBean listBean) {
                ImageView image=holder.getView(R.id.iv_photo);
                XImage.loadImage(image,listBean.getCommunity_video_thumb());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, CircleDetailActivity.class);
                        // community_id is the only extra the detail screen receives from this
                        // click.
                        intent.putExtra("community_id",listBean.getCommunity_id());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        view.setAdapter(adapter);
    }
}
