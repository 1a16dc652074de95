package com.sytatro.quanliao.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytatro.quanliao.ui.main.find.friendcircle.bean.ActionItem;
import com.sytatro.quanliao.util.utilcode.SizeUtils;

import java.util.ArrayList;

/**
 * The like / comment popup beside a moment's button: one text per action item ("赞", "评论"); a tap reports the item
 * and its index to the listener and closes the popup. update() shows the items' current titles.
 */
public class SnsPopupWindow extends PopupWindow {
    private final ArrayList<ActionItem> mActionItems = new ArrayList<>();
    private final LinearLayout content;
    private OnItemClickListener mItemClickListener;

    public SnsPopupWindow(Context context) {
        super(context);
        mActionItems.add(new ActionItem("赞"));
        mActionItems.add(new ActionItem("评论"));
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.parseColor("#4C5154"));
        for (int i = 0; i < mActionItems.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setTextColor(Color.WHITE);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(8), SizeUtils.dp2px(16), SizeUtils.dp2px(8));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(mActionItems.get(position), position);
                    }
                }
            });
            content.addView(item);
        }
        showTitles();
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Shows the popup to the left of the anchor, centred on it vertically. */
    public void showPopupWindow(View anchor) {
        showTitles();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - content.getMeasuredWidth(),
                location[1] + (anchor.getHeight() - content.getMeasuredHeight()) / 2);
    }

    @Override
    public void update() {
        showTitles();
        super.update();
    }

    private void showTitles() {
        for (int i = 0; i < mActionItems.size(); i++) {
            ((TextView) content.getChildAt(i)).setText(mActionItems.get(i).mTitle);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
