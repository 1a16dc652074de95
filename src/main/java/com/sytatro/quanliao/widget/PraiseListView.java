package com.sytatro.quanliao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean;
import com.sytatro.quanliao.ui.main.find.friendcircle.spannable.CircleMovementMethod;
import com.sytatro.quanliao.ui.main.find.friendcircle.spannable.SpannableClickable;

import java.util.List;

/** The names of a moment's likers in one text, "A, B, C"; a tap on a name reports its index to the listener. */
public class PraiseListView extends TextView {
    private List<CircleBean.CommunityBean.Like1> datas;
    private int itemColor;
    private int itemSelectorColor;
    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(R.styleable.PraiseListView_item_color,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(R.styleable.PraiseListView_item_selector_color,
                    getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            typedArray.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<CircleBean.CommunityBean.Like1> datas) {
        this.datas = datas;
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) text.append(", ");
                text.append(name(datas.get(i).getNickname(), i));
            }
        }
        setText(text);
        setMovementMethod(new CircleMovementMethod(itemSelectorColor, itemSelectorColor));
    }

    private SpannableString name(String name, final int position) {
        SpannableString span = new SpannableString(name == null ? "" : name);
        span.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (onItemClickListener != null) onItemClickListener.onClick(position);
            }
        }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
