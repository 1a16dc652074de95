/*
 * Holder for image posts in the nearby feed: the base constructor passes in the row's view stub,
 * which this class fills with the image-body layout before keeping the nine-grid view found inside
 * it.
 */
package com.dorromex.quanliao.ui.main.find.neardynamic;

import android.view.View;
import android.view.ViewStub;

import com.sytatro.quanliao.R;
import com.lzy.ninegrid.NineGridView;

/**
 * des:显示图片的holder
 */
public class ImageViewHolder extends NearCircleViewHolder{

    public NineGridView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
    }

    @Override
    public void initSubView(int viewType, ViewStub stub) {
        if (stub != null) {
            stub.setLayoutResource(R.layout.viewstub_imgbody);
            View viewParent = stub.inflate();
            NineGridView iv = (NineGridView) viewParent.findViewById(R.id.custom_gridview);
            // If the inflated layout has no custom_gridview id, multiImageView stays null.
            if (iv != null) {
                multiImageView = iv;
            }
        } else {
            // A row layout without the stub fails construction outright.
            throw new IllegalArgumentException("viewStub is null...");
        }
    }
}
