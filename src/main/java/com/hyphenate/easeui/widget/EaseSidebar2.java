package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The index bar beside a pick list of members: the same letters and jumps as EaseSidebar. */
public class EaseSidebar2 extends EaseSidebar {

    public EaseSidebar2(Context context) {
        super(context);
    }

    public EaseSidebar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
