package com.sytatro.quanliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatro.quanliao.R;

/**
 * A moment's text: at most MAX_LINES lines, with "全文" under a longer text to show all of it, then "收起" to fold it
 * again.
 */
public class ExpandTextView extends LinearLayout {
    private static final int MAX_LINES = 6;
    private final TextView content;
    private final TextView toggle;
    private boolean expanded;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextColor(getResources().getColor(R.color.text_dark));
        content.setTextSize(15);
        content.setMaxLines(MAX_LINES);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggle = new TextView(context);
        toggle.setTextColor(getResources().getColor(R.color.praise_item_default));
        toggle.setTextSize(14);
        toggle.setText("全文");
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                content.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
                toggle.setText(expanded ? "收起" : "全文");
            }
        });
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        expanded = false;
        content.setMaxLines(MAX_LINES);
        toggle.setText("全文");
        content.setText(text);
        content.post(new Runnable() {
            @Override
            public void run() {
                toggle.setVisibility(content.getLineCount() > MAX_LINES ? VISIBLE : GONE);
            }
        });
    }
}
