/*
 * Row holder for video posts. It marks itself TYPE_VIDEO and, when given a ViewStub, inflates the
 * video body layout into it. It keeps that layout's iv_photo image for the adapter to size, load
 * and attach clicks to.
 */
package com.dorromex.quanliao.ui.main.find.neardynamic;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.sytatro.quanliao.R;

public  class VideoViewHolder extends NearCircleViewHolder {



    public ImageView iv_photo;

    public VideoViewHolder(View itemView) {
        super(itemView, TYPE_VIDEO);
    }

    /**
     * A null stub is rejected. If the inflated layout has no iv_photo, the field keeps its earlier
     * value.
     */
    @Override
    public void initSubView(int layoutId, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_videobody);
        View inflatedView = viewStub.inflate();
        ImageView iv_photo1;
        if ((iv_photo1 = (ImageView) inflatedView.findViewById(R.id.iv_photo)) != null) {
            iv_photo = iv_photo1;
        }
    }
}
