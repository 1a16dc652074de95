package com.hyphenate.chatuidemo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One entry row of the contacts page's header (新的朋友, 黑名单, 群聊 ...): its icon and name are laid out in the
 * header layout; the page listens for its clicks.
 */
public class ContactItemView extends LinearLayout {
    public ContactItemView(Context context) {
        super(context);
    }

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
