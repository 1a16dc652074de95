// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not on Maven Central here): builds a time
// picker whose columns (year, month, day, hour, minute, second) are chosen by setType.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private java.util.Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** The date the wheels open at (today when not set). */
    public TimePickerBuilder setDate(java.util.Calendar date) {
        this.date = date;
        return this;
    }

    // Looks of the library's own wheel view; the platform wheels here keep their default looks.
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        return this;
    }

    /** Where the library attaches its view; the stand-in shows a dialog, so it has none. */
    public TimePickerBuilder setDecorView(android.view.ViewGroup decorView) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, type, listener, date);
    }
}
