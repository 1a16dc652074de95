// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not on Maven Central here): the answer of a
// time picker, the picked date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
