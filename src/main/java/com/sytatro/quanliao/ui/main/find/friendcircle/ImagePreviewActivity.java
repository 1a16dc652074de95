/*
 * Shows a list of pictures full size in a pager and keeps a position label in step with it.
 * processLogic reads the picture list from the intent and gives the pager an adapter that builds
 * one ImageView per page on demand. A page-change listener updates the label, and the starting
 * page also comes from the intent. The label is set by hand for that first page, because selecting
 * page 0 on a new pager reports no change.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/**
 * Pictures shown large, one a page: extras IMAGE_INFO (the pictures, ImageInfo list) and CURRENT_ITEM (the index
 * shown first). The position shows as "2/5"; a tap on a picture closes the screen.
 */
public class ImagePreviewActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_image_preview);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void processLogic() {
        // The extra must be present: a missing one leaves images null, and the adapter's first
        // getCount throws.
        final List<ImageInfo> images = (List<ImageInfo>) getIntent().getSerializableExtra("IMAGE_INFO");
        final TextView position = findViewById(R.id.tv_pager);
        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, so a page matches the view that
                // instantiateItem returned.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                // Pages are built on demand and never reused; the pager keeps only those near the
                // current page and hands the others to destroyItem.
                ImageView image = new ImageView(ImagePreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                XImage.loadImage(image, images.get(index).getBigImageUrl());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                // The object is the same ImageView that instantiateItem added, so removing it
                // undoes that step exactly.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // index counts from 0, so with five pictures index 1 shows "2/5".
                position.setText((index + 1) + "/" + images.size());
            }
        });
        // Defaults to 0, the first picture, when the extra is absent.
        int current = getIntent().getIntExtra("CURRENT_ITEM", 0);
        pager.setCurrentItem(current);
        position.setText((current + 1) + "/" + images.size());
    }
}
