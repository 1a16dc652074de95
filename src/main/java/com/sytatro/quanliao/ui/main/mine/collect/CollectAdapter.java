/*
 * Renders collected items in one of three layouts chosen by each item's type: 1 for text, 2 for an
 * image and 3 for a video, each showing the add time. Tapping the picture in an image or video row
 * opens a full-screen viewer. Images go to ImagePreviewActivity as a one-item list, and videos go
 * to PictureVideoPlayActivity with the video address under "video_path".
 */
package com.sytatro.quanliao.ui.main.mine.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.find.friendcircle.ImagePreviewActivity;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.utilcode.ActivityUtils;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.lzy.ninegrid.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseMultiItemQuickAdapter<CollectBean.DataBean, BaseViewHolder> {
    public CollectAdapter(List<CollectBean.DataBean> data) {
        super(data);
        // These numbers must match the item types that CollectBean.DataBean reports, and the
        // switch in convert uses the same three values.
        addItemType(1, R.layout.item_collect_txt);
        addItemType(2, R.layout.item_collect_pic);
        addItemType(3, R.layout.item_collect_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CollectBean.DataBean item) {
        // A type outside 1 to 3 falls to default and binds nothing.
        switch (helper.getItemViewType()) {
            case 1://纯文本
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_time, item.getAdd_time());
                break;
            case 2://图片
                // The image row loads getImg_url, and the video row at type 3 loads the separate
                // thumbnail address instead of the video itself.
                XImage.loadImage((ImageView) helper.getView(R.id.iv_content), item.getImg_url());
                helper.setText(R.id.tv_time, item.getAdd_time());
                helper.getView(R.id.iv_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview takes a list and a start index. The single image serves as
                        // both thumbnail and full-size address, and index 0 selects it. The list
                        // is an ArrayList, so the Serializable cast holds.
                        List<ImageInfo> infoList = new ArrayList<>();
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(item.getImg_url());
                        info.setBigImageUrl(item.getImg_url());
                        infoList.add(info);
                        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO", (Serializable) infoList);
                        bundle.putInt("CURRENT_ITEM", 0);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 3://视频
                XImage.loadImage((ImageView) helper.getView(R.id.iv_content), item.getVideo_url_thumb());
                helper.setText(R.id.tv_time, item.getAdd_time());
                helper.getView(R.id.iv_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, PictureVideoPlayActivity.class);
                        intent.putExtra("video_path", item.getVideo_url());
                        ActivityUtils.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }
}
