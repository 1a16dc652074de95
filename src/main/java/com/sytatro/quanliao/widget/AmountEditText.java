package com.sytatro.quanliao.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/** A field for an amount of money: a decimal keyboard, and the money format of CashierInputFilter. */
public class AmountEditText extends EditText {

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new CashierInputFilter()});
    }
}
