// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not on Maven Central here): a dialog with a
// wheel (platform NumberPicker) for each column asked for among year, month and day, opened at the given date or today; 确定 hands the
// picked date to the listener. Hour, minute and second columns are not offered (no caller asks for them).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final AlertDialog dialog;

    public TimePickerView(Context context, boolean[] type, final OnTimeSelectListener listener) {
        this(context, type, listener, null);
    }

    /** start: the date the wheels open at; null for today. */
    public TimePickerView(Context context, boolean[] type, final OnTimeSelectListener listener, Calendar start) {
        final Calendar now = start != null ? start : Calendar.getInstance();
        final NumberPicker year = wheel(context, now.get(Calendar.YEAR) - 100, now.get(Calendar.YEAR) + 100,
                now.get(Calendar.YEAR));
        final NumberPicker month = wheel(context, 1, 12, now.get(Calendar.MONTH) + 1);
        final NumberPicker day = wheel(context, 1, 31, now.get(Calendar.DAY_OF_MONTH));
        final LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        NumberPicker[] columns = {year, month, day};
        for (int i = 0; i < columns.length; i++) {
            if (type[i]) wheels.addView(columns[i], new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(Calendar.YEAR, year.getValue());
                        picked.set(Calendar.MONTH, month.getValue() - 1);
                        picked.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(),
                                picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        listener.onTimeSelect(picked.getTime(), wheels);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    private static NumberPicker wheel(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    public void show() {
        dialog.show();
    }
}
