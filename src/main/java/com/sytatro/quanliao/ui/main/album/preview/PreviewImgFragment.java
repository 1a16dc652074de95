/*
 * Displays one zoomable image. getLayout inflates and keeps the root view. processLogic then finds
 * the PhotoView in it, enables zoom, fits the image inside its bounds, and loads the URL passed as
 * the "imgUrl" argument.
 */
package com.sytatro.quanliao.ui.main.album.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bm.library.PhotoView;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.util.XImage;

public class PreviewImgFragment extends BaseFragment {

    View view;
    RelativeLayout rllRoot;
    PhotoView photoView;

    @Override
    public View getLayout(LayoutInflater inflater) {
        // The inflated view is kept because processLogic looks up its children from it.
        view = inflater.inflate(R.layout.fragment_preview_img, null, false);
        return view;
    }

    @Override
    protected void processLogic() {
        rllRoot = (RelativeLayout) view.findViewById(R.id.rll_root);
        photoView = (PhotoView) view.findViewById(R.id.photoView);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.setAdjustViewBounds(true);

        // Needs arguments carrying "imgUrl", as MyPreviewActivity sets them.
        imgurl = getArguments().getString("imgUrl");
        setUrl(imgurl);
    }

    String imgurl;

    /**
     * Needs photoView to be assigned already, so it works only after processLogic has run.
     */
    public void setUrl(String url) {
        XImage.loadImage(photoView, url);
    }
}
