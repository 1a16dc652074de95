package com.sytatro.quanliao.ui.main.find.friendcircle.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable part of a text (a name in a comment): drawn in its own colour, without underline; onClick is the action. */
public abstract class SpannableClickable extends ClickableSpan {
    private final int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
