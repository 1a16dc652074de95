// Stand-in for SeparatedEditText (com.kenny:separatededittext, not on Maven Central): a six-digit password box drawn
// as six separate cells, one dot a typed digit; typing is limited to six digits and the text is the digits typed.
package com.kenny.separatededittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class SeparatedEditText extends EditText {
    private static final int CELLS = 6;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CELLS)});
        setCursorVisible(false);
        setTextColor(Color.TRANSPARENT);
        setBackgroundColor(Color.TRANSPARENT);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        border.setColor(0xFFCCCCCC);
        dot.setColor(0xFF333333);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = (float) getWidth() / CELLS;
        float h = getHeight();
        float inset = border.getStrokeWidth();
        for (int i = 0; i < CELLS; i++) {
            cell.set(i * w + inset, inset, (i + 1) * w - inset, h - inset);
            canvas.drawRect(cell, border);
            if (i < length()) canvas.drawCircle(cell.centerX(), cell.centerY(), Math.min(w, h) / 8, dot);
        }
    }
}
