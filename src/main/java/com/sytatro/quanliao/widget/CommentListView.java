/*
 * setDatas and showAll only change mDatas or showAll, then call notifyDataSetChanged, which throws
 * away every row and rebuilds them. Each row is inflated from item_comment, its text built from
 * clickable name spans plus the comment content. A per-row CircleMovementMethod decides, through
 * isPassToTv, whether a tap or long press also reaches the row listeners with that row's index.
 */
package com.sytatro.quanliao.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean;
import com.sytatro.quanliao.ui.main.find.friendcircle.spannable.CircleMovementMethod;
import com.sytatro.quanliao.ui.main.find.friendcircle.spannable.SpannableClickable;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.util.utilcode.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A moment's comments, one row each: "name: text", or "name 回复 name: text" for an answer. A name opens that user's
 * page; a tap (long press) elsewhere on a row goes to the item click (long click) listener. At most COLLAPSED rows
 * show until showAll().
 */
public class CommentListView extends LinearLayout {
    /**
     * Rows shown before showAll(); for example, 7 comments show 4 rows until showAll, then all 7.
     */
    private static final int COLLAPSED = 4;

    /**
     * The caller's list is kept as given, so changes made to it later only show at the next
     * setDatas or showAll.
     */
    private List<CircleBean.CommunityBean.Comment1> mDatas = new ArrayList<>();
    private boolean showAll;
    private int itemColor;
    private int itemSelectorColor;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Colours come from the PraiseListView styleable; a missing attribute falls back to the
        // praise_item defaults.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(R.styleable.PraiseListView_item_color,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(R.styleable.PraiseListView_item_selector_color,
                    getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            // Recycled in finally so the TypedArray is returned even if a colour lookup throws.
            typedArray.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /** New comments show collapsed again. */
    public void setDatas(List<CircleBean.CommunityBean.Comment1> datas) {
        // A null list becomes empty, so notifyDataSetChanged and row never meet null.
        mDatas = datas == null ? new ArrayList<CircleBean.CommunityBean.Comment1>() : datas;
        showAll = false;
        notifyDataSetChanged();
    }

    public void showAll() {
        showAll = true;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        removeAllViews();
        // Collapsed, 2 comments give min(4, 2) = 2 rows and 10 comments give 4 rows; expanded,
        // every comment gets a row.
        int count = showAll ? mDatas.size() : Math.min(COLLAPSED, mDatas.size());
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // A 4dp gap between rows, none above the first.
            if (i > 0) params.topMargin = SizeUtils.dp2px(4);
            addView(row(i), params);
        }
    }

    private View row(final int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, this, false);
        TextView textView = view.findViewById(R.id.commentTv);
        // position indexes mDatas as it was at build time; the listeners below capture it, and
        // setDatas rebuilds the rows when the list is replaced.
        CircleBean.CommunityBean.Comment1 comment = mDatas.get(position);
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(name(comment.getNickname(), comment.getUser_id()));
        // The reply part is added only when reply_nickname is non-empty: "A 回复 B: hi" rather than
        // "A: hi".
        if (!TextUtils.isEmpty(comment.getReply_nickname())) {
            text.append(" 回复 ");
            text.append(name(comment.getReply_nickname(), comment.getReply_user_id()));
        }
        text.append(": ");
        text.append(UrlUtils.formatUrlString(comment.getComment_content()));
        textView.setText(text);
        // One movement method per row, so each row's listeners ask the method that handled that
        // row's own touches.
        final CircleMovementMethod movementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        textView.setMovementMethod(movementMethod);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row listener gets the row's index; when isPassToTv is false or no listener
                // is set, the tap goes no further.
                if (movementMethod.isPassToTv() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (movementMethod.isPassToTv() && onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                    return true;
                }
                // Returning false leaves the long press unconsumed, so the view may still treat
                // the gesture as a plain click.
                return false;
            }
        });
        return view;
    }

    private SpannableString name(String name, final String userId) {
        SpannableString span = new SpannableString(name == null ? "" : name);
        span.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                // Each name span carries its own user id, so the commenter's name and the
                // replied-to name open different pages.
                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                intent.putExtra("userId", userId);
                getContext().startActivity(intent);
            }
        }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Receives the row's index in the list given to setDatas.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
