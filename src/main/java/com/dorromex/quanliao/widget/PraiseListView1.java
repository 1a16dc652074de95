/*
 * Shows the people who liked a post as one line of comma-separated nicknames in this TextView,
 * with each nickname clickable. setDatas stores the list and calls notifyDataSetChanged, which
 * rebuilds the whole text and installs a fresh CircleMovementMethod so the name spans respond to
 * taps. A tap on a name reports its index in the list to the registered OnItemClickListener.
 */
package com.dorromex.quanliao.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytatro.quanliao.MyApplication;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.find.friendcircle.spannable.CircleMovementMethod;
import com.sytatro.quanliao.ui.main.find.friendcircle.spannable.SpannableClickable;
import com.dorromex.quanliao.ui.main.find.neardynamic.NearDynamicBean;

import java.util.List;

@SuppressLint("AppCompatCustomView")
public class PraiseListView1 extends TextView {

    /**
     * Stored by reference and may be null; a null or empty list produces empty text.
     */
    private List<NearDynamicBean.Like1> datas;

    private int itemColor;
    private int itemSelectorColor;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public PraiseListView1(Context context) {
        super(context);
    }
    public PraiseListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }
    public PraiseListView1(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }
    /**
     * Reads the same PraiseListView styleable as the comment list. Index 0 gives the name color
     * and index 1 the color handed to the movement method, each falling back to a color resource.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(0,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(1,
                    getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            typedArray.recycle();
        }
    }
    public List<NearDynamicBean.Like1> getDatas() {
        return datas;
    }
    public void setDatas(List<NearDynamicBean.Like1> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // For nicknames A, B and C the text is "A, B, C": the separator is added after every item
        // except the one at the last index. Null entries add no name, but later items' indices
        // still count them.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                NearDynamicBean.Like1 praiseItem = datas.get(i);
                if (praiseItem != null) {
                    SpannableString subjectSpanner = setClickableSpan(praiseItem.getNickname(), i);
                    spannableStringBuilder.append(subjectSpanner);
                    if (i != datas.size() - 1) {
                        spannableStringBuilder.append(", ");
                    }
                }
            }
        }
        // Called even when there is no data, so old names are cleared instead of being left
        // visible.
        setText(spannableStringBuilder);
        setMovementMethod(new CircleMovementMethod(itemSelectorColor));
    }

    private SpannableString setImageSpan() {
        SpannableString imageSpanner = new SpannableString("  ");
        imageSpanner.setSpan(new ImageSpan(MyApplication.getInstance(), R.mipmap.pyq_zan_1, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imageSpanner;
    }

    @NonNull
    private SpannableString setClickableSpan(String subject, final int position) {
        SpannableString subjectSpanner = new SpannableString(subject);
        // The position is captured per span, so a tap on the second name reports 1 even if the
        // list changes later without a rebuild.
        subjectSpanner.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }

            }
        }, 0, subjectSpanner.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanner;
    }
    public interface OnItemClickListener {
        void onClick(int postion);
    }
}
