package com.sytatro.quanliao.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytatro.quanliao.util.utilcode.SizeUtils;

/**
 * A line of the given height (px) under each row of a list; with needInset it starts where the rows' text starts (past
 * the avatar), not at the list's edge.
 */
public class DivItemDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final boolean needInset;
    private final Paint paint = new Paint();

    public DivItemDecoration(int height, boolean needInset) {
        this.height = height;
        this.needInset = needInset;
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + (needInset ? SizeUtils.dp2px(64) : 0);
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
