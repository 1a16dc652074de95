/*
 * Draws a fixed column of 27 index letters and turns touches into list jumps. onTouchEvent maps
 * the touch height to a letter with letterAt. select then shows that letter in the parent's
 * floating_header and scrolls to its section start, when setListView was given a list whose
 * adapter is a SectionIndexer. Lifting or cancelling the touch clears the pressed background and
 * hides the header.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sytatro.quanliao.R;

/**
 * The index bar beside a contact list: the letters A-Z and #, one above the other. Touching a letter scrolls the
 * list to the first contact of that letter (from the list adapter's sections) and shows the letter in a sibling
 * view with id floating_header, if the parent has one, until the finger lifts.
 */
public class EaseSidebar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int TEXT_COLOR = 0xFF555555;
    private static final int PRESSED_BACKGROUND = 0x33000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public EaseSidebar(Context context) {
        this(context, null);
    }

    public EaseSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(TEXT_COLOR);
        paint.setTextAlign(Paint.Align.CENTER);
        // Eleven scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice of the height. The baseline is the slice centre minus
        // half of ascent plus descent, which centres the glyph vertically. With a height of 540
        // each slice is 20, so B is centred at 30.
        float cell = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], x, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(PRESSED_BACKGROUND);
                select(letterAt(event.getY()));
                // Returning true for the down event keeps the following move and up events coming
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                showHeader(null);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private String letterAt(float y) {
        // The touch height is scaled to an index and clamped, so touches above or below the bar
        // pick A or #. On a bar 540 high, y 35 gives 1.75, truncated to 1, which is B.
        int index = getHeight() == 0 ? 0 : (int) (y / getHeight() * LETTERS.length);
        return LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
    }

    private void select(String letter) {
        showHeader(letter);
        if (listView == null) return;
        ListAdapter adapter = listView.getAdapter();
        // A list with header or footer views wraps its adapter, so the sections are read from the
        // wrapped one.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionIndexer)) return;
        SectionIndexer indexer = (SectionIndexer) adapter;
        Object[] sections = indexer.getSections();
        for (int i = 0; i < sections.length; i++) {
            // A letter with no section, such as one no contact starts with, leaves the list where
            // it is while the header still shows the letter.
            if (letter.equals(String.valueOf(sections[i]))) {
                // setSelection counts header rows too, so their number is added to the adapter
                // position.
                listView.setSelection(indexer.getPositionForSection(i) + listView.getHeaderViewsCount());
                return;
            }
        }
    }

    private void showHeader(String letter) {
        if (!(getParent() instanceof ViewGroup)) return;
        View header = ((ViewGroup) getParent()).findViewById(R.id.floating_header);
        if (!(header instanceof TextView)) return;
        if (letter == null) {
            header.setVisibility(View.GONE);
        } else {
            ((TextView) header).setText(letter);
            header.setVisibility(View.VISIBLE);
        }
    }
}
