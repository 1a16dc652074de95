package com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;

import java.io.File;
import java.util.List;

/**
 * The pictures (or the one video, type 2) of a moment being written, three a row, each with its remove button
 * (an item child click on R.id.imgV_delete). Tiles are sized like PushCircleActivity's add tile.
 */
public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Context context;

    public AlbumAdapter(List<String> paths, Context context, int type) {
        super(R.layout.item_image_pick, paths);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {
        ImageView image = helper.getView(R.id.imgView);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
        params.width = (metrics.widthPixels - 210) / 3;
        params.height = params.width;
        params.setMargins(14, 14, 14, 14);
        image.setLayoutParams(params);
        // A picture shows itself; the video (type 2) shows a frame of it, which Glide takes from the local file.
        Glide.with(context).load(new File(path)).into(image);
        helper.addOnClickListener(R.id.imgV_delete);
    }
}
