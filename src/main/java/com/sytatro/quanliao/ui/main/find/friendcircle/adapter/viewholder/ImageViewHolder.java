/*
 * Image row of the friend circle: it fills the shared row's ViewStub with the image body layout
 * and keeps the nine-cell image grid that layout contains.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.sytatro.quanliao.R;
import com.lzy.ninegrid.NineGridView;

public class ImageViewHolder extends CircleViewHolder {
    public NineGridView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);

    }


    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_imgbody);
        View inflate = viewStub.inflate();
        //装图片的容器
        NineGridView imageView = (NineGridView) inflate.findViewById(R.id.custom_gridview);
        // If the body layout has no grid view, multiImageView stays null and binding code must
        // check for that.
        if (imageView != null){
            multiImageView = imageView;
        }
    }
}
