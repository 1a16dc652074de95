/*
 * Video row of the friend circle: it fills the shared row's ViewStub with the video body layout
 * and keeps its preview ImageView.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.sytatro.quanliao.R;

public class VideoViewHolder extends CircleViewHolder {
    public ImageView iv_photo;

    public VideoViewHolder(View itemView) {
        super(itemView, TYPE_VIDEO);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            // A row layout without the viewStub id fails here, during construction, rather than
            // later when the row is bound.
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_videobody);
        View inflate = viewStub.inflate();
        ImageView iv_photo = (ImageView) inflate.findViewById(R.id.iv_photo);
        if (iv_photo != null){
            this.iv_photo = iv_photo;
        }
    }
}
