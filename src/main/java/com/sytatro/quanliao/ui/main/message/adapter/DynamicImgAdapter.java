/*
 * Binds a list of image URL strings to square thumbnails, sized so four fit across the screen
 * after a 160dp allowance, and passes each URL to XImage for loading.
 */
package com.sytatro.quanliao.ui.main.message.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.utilcode.SizeUtils;

import java.util.List;

public class DynamicImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DynamicImgAdapter(@Nullable List<String> data) {
        super(R.layout.item_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.iv_img);
        // The screen width is read again on every bind; nothing is cached between rows.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        //设置图片的宽高
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Example: on a 1080px-wide screen where 160dp is 480px, the width is (1080 - 480) / 4 =
        // 150px, and integer division drops any remainder. The cast requires the item's parent to
        // be a LinearLayout.
        layoutParams.width = (width - (SizeUtils.dp2px(160))) / 4;
        layoutParams.height = layoutParams.width;
        // These margins are raw pixels, not dp, so they do not scale with screen density.
        layoutParams.setMargins(5, 5, 5, 5);
        img.setLayoutParams(layoutParams);
        XImage.loadImage(img, item);
    }
}
