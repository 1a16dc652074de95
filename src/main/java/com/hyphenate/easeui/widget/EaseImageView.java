package com.hyphenate.easeui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** The chat rows' picture view (a contact's head on a business card). */
public class EaseImageView extends AppCompatImageView {
    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
