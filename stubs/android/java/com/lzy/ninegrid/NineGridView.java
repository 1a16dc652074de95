// Stand-in for NineGridView (com.lzy.widget:ninegridview, not on Maven Central): up to nine pictures in rows of three
// (two rows of two for four), one picture alone at the single-image ratio; the pictures are loaded by the shared
// ImageLoader when the grid is laid out.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out at most nine pictures with spacing fixed at three density pixels, and shows a lone
 * picture at half the inner width. No XML attributes are read. The library's NineGridView, unlike
 * this stub, takes its spacing, maximum count and single-picture size from attributes.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private static ImageLoader imageLoader;

    private NineGridViewAdapter adapter;
    private List<ImageInfo> imageInfo;
    private float singleImageRatio = 1.0f;
    private final int spacing;
    private int columns;
    private int rows;
    private int cell;
    private String[] shown = new String[0];

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setSingleImageRatio(float ratio) {
        singleImageRatio = ratio;
        requestLayout();
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        List<ImageInfo> infos = adapter.getImageInfo();
        imageInfo = new ArrayList<>(infos.size() > MAX_SIZE ? infos.subList(0, MAX_SIZE) : infos);
        removeAllViews();
        shown = new String[imageInfo.size()];
        for (int i = 0; i < imageInfo.size(); i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NineGridView.this.adapter.onImageItemClick(getContext(), NineGridView.this, index, imageInfo);
                }
            });
            addView(imageView);
        }
        int count = imageInfo.size();
        columns = count == 4 ? 2 : Math.min(count, 3);
        rows = columns == 0 ? 0 : (count + columns - 1) / columns;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (rows > 0) {
            if (getChildCount() == 1) {
                int w = inner / 2;
                int h = (int) (w / singleImageRatio);
                measureCell(getChildAt(0), w, h);
                height = h;
            } else {
                cell = (inner - spacing * 2) / 3;
                for (int i = 0; i < getChildCount(); i++) measureCell(getChildAt(i), cell, cell);
                height = cell * rows + spacing * (rows - 1);
            }
            height += getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    private static void measureCell(View child, int w, int h) {
        child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView child = (ImageView) getChildAt(i);
            int left = getPaddingLeft();
            int top = getPaddingTop();
            if (getChildCount() > 1) {
                left += (i % columns) * (cell + spacing);
                top += (i / columns) * (cell + spacing);
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            String url = imageInfo.get(i).getThumbnailUrl();
            if (imageLoader != null && url != null && !url.equals(shown[i])) {
                shown[i] = url;
                imageLoader.onDisplayImage(getContext(), child, url);
            }
        }
    }
}
