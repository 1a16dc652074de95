/*
 * Adds a tap action to the nine-picture grid: the grid calls onImageItemClick with the tapped
 * index and the full picture list, and these are packed into an intent so ImagePreviewActivity
 * opens on the tapped picture.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;
import com.sytatro.quanliao.ui.main.find.friendcircle.ImagePreviewActivity;

import java.io.Serializable;
import java.util.List;

/** A moment's pictures: a tap on one opens the picture preview on it (IMAGE_INFO: the pictures, CURRENT_ITEM: its index). */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs the list object itself to be Serializable, as an ArrayList is; any other
        // List type fails here with a ClassCastException.
        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
        bundle.putInt("CURRENT_ITEM", index);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
