package com.sytatro.quanliao.ui.main.find.friendcircle.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Touches on a text with clickable spans: a pressed span gets a background of the first colour and is clicked on
 * release; a touch elsewhere gives the whole text the second colour while pressed, and isPassToTv() then tells the
 * text view's own click (and long click) listeners that the touch is theirs.
 */
public class CircleMovementMethod extends BaseMovementMethod {
    private final int clickableSpanBgColor;
    private final int textViewBgColor;
    private ClickableSpan pressedSpan;
    private BackgroundColorSpan pressedBg;
    private boolean passToTv = true;

    public CircleMovementMethod(int clickableSpanBgColor, int textViewBgColor) {
        this.clickableSpanBgColor = clickableSpanBgColor;
        this.textViewBgColor = textViewBgColor;
    }

    /** The same colour for a pressed span and for the pressed text. */
    public CircleMovementMethod(int bgColor) {
        this(bgColor, bgColor);
    }

    /** Whether the last touch was outside every clickable span. */
    public boolean isPassToTv() {
        return passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(widget, buffer, event);
            if (pressedSpan != null) {
                passToTv = false;
                pressedBg = new BackgroundColorSpan(clickableSpanBgColor);
                buffer.setSpan(pressedBg, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                passToTv = true;
                widget.setBackgroundColor(textViewBgColor);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (pressedSpan != null && pressedSpan == spanAt(widget, buffer, event)) {
                pressedSpan.onClick(widget);
            }
            release(widget, buffer);
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            release(widget, buffer);
            return true;
        }
        return false;
    }

    private void release(TextView widget, Spannable buffer) {
        if (pressedBg != null) {
            buffer.removeSpan(pressedBg);
        }
        pressedBg = null;
        pressedSpan = null;
        widget.setBackgroundColor(0);
        Selection.removeSelection(buffer);
    }

    private static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) return null;
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        if (x > layout.getLineWidth(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length == 0 ? null : spans[0];
    }
}
