/*
 * Shows a post's comments as one inflated text row per comment inside this LinearLayout,
 * rebuilding every row whenever the data changes. setDatas stores the list and calls
 * notifyDataSetChanged, which clears the children and asks getView for each position. getView
 * builds the spanned line, where each user name opens UserInfoActivity, and wires row click and
 * long click to the registered listeners by position. The listener fields are read only when a
 * click happens, so listeners can be set before or after the data.
 */
package com.dorromex.quanliao.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatro.quanliao.MyApplication;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.find.friendcircle.spannable.CircleMovementMethod;
import com.sytatro.quanliao.ui.main.find.friendcircle.spannable.SpannableClickable;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.util.utilcode.ActivityUtils;
import com.sytatro.quanliao.util.utilcode.SizeUtils;
import com.dorromex.quanliao.ui.main.find.neardynamic.NearDynamicBean;

import java.util.ArrayList;
import java.util.List;

public class CommentListView1 extends LinearLayout {

    /**
     * Held by reference, not copied: changes to the caller's list show only after
     * notifyDataSetChanged is called again.
     */
    private List<NearDynamicBean.Comment1> mDatas;
    private int itemColor;
    /**
     * Read from attribute index 1 and passed as both colors of each row's CircleMovementMethod. It
     * stays 0 when the view is created with the Context-only constructor, since that one skips
     * initAttrs.
     */
    private int itemSelectorColor;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private LayoutInflater layoutInflater;

    /**
     * A null list is replaced with a new empty one, so getDatas never returns null after this
     * call, and the rebuild then leaves no rows.
     */
    public void setDatas(List<NearDynamicBean.Comment1> datas) {
        if (datas == null)
            mDatas = new ArrayList<>();
        else
            mDatas = datas;
        notifyDataSetChanged();
    }

    public List<NearDynamicBean.Comment1> getDatas() {
        return mDatas;
    }

    public CommentListView1(Context context) {
        super(context);
    }

    public CommentListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    protected void initAttrs(AttributeSet attrs) {
        // Reads this view's attributes with the PraiseListView styleable and no default style;
        // indices 0 and 1 fall back to the color resources when unset.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0,
                0);
        try {
            itemColor = typedArray.getColor(0,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(1,
                    getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            typedArray.recycle();
        }
    }

    public void notifyDataSetChanged() {
        // Old rows are dropped first so a rebuild never duplicates rows; an empty or null list
        // therefore leaves the view empty.
        this.removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            // each item needs its own params so the top margin only applies to later items
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            View itemView = getView(i);
            if (itemView == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            if (i > 0) {
                // For example, three comments give rows with top margins of 0, 12dp and 12dp,
                // spacing the rows without a gap above the first.
                layoutParams.setMargins(0, SizeUtils.dp2px(12.0F), 0, 0);
            }
            this.addView(itemView, i, layoutParams);
        }
    }

    private View getView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflated with no parent, so the item layout's root params are ignored and the ones
        // chosen in notifyDataSetChanged apply.
        View view = layoutInflater.inflate(R.layout.item_comment, null, false);
        TextView textView = view.findViewById(R.id.commentTv);
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        NearDynamicBean.Comment1 comment1 = mDatas.get(position);
        String userName = comment1.getNickname();
        String toReplyName = "";
        if (comment1.getReply_nickname() != null) {
            toReplyName = comment1.getReply_nickname();
        }
        // Builds "name 回复 replyName: content". For nickname A, reply B and content hi the text is
        // "A 回复 B: hi"; with a null or empty reply name it is "A: hi".
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(setClickableSpan(userName, comment1.getUser_id()));
        if (!TextUtils.isEmpty(toReplyName)) {
            stringBuilder.append(" 回复 ");
            stringBuilder.append(setClickableSpan(toReplyName, comment1.getReply_user_id()));
        }
        stringBuilder.append(": ");
        stringBuilder.append(UrlUtils.formatUrlString(comment1.getComment_content()));
        textView.setText(stringBuilder);
        textView.setMovementMethod(circleMovementMethod);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row listener fires only when circleMovementMethod.isPassToTv() is true, and
                // it receives the position captured when the row was built.
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    // Returns true only on the isPassToTv() path; otherwise it returns false so
                    // the long press is not consumed.
                    return true;
                }
                return false;

            }
        });
        return view;
    }

    @NonNull
    private SpannableString setClickableSpan(String name, final String user_id) {
        // The span covers the whole name, from 0 to its length. A tap starts UserInfoActivity from
        // the application context, with the given id under the "userId" extra.
        SpannableString subjectSpanner = new SpannableString(name);
        subjectSpanner.setSpan(new SpannableClickable(Color.parseColor("#536F99")) {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MyApplication.getInstance(), UserInfoActivity.class);
                intent.putExtra("userId",user_id);
                ActivityUtils.startActivity(intent);
            }
        }, 0, subjectSpanner.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanner;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(int position);
    }
}
