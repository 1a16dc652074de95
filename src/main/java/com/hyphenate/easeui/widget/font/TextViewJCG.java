/*
 * A TextView that can be inflated from XML through its two-argument constructor and that behaves
 * like a plain TextView, since its setTypeface override only calls the superclass.
 */
package com.hyphenate.easeui.widget.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TextViewJCG extends TextView {

    public TextViewJCG(Context context, AttributeSet attributeSet) {
        super( context, attributeSet );
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface( tf );
    }
}
