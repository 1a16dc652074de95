package com.sytatro.quanliao.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Keeps a money field an amount in yuan: digits with at most one point and two places after it. A point typed first
 * becomes "0."; an edit that would give anything else is refused.
 */
public class CashierInputFilter implements InputFilter {
    private static final Pattern AMOUNT = Pattern.compile("\\d{0,9}(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + typed + dest.subSequence(dend, dest.length());
        if (!AMOUNT.matcher(result).matches()) return "";
        return dstart == 0 && typed.startsWith(".") ? "0" + typed : null;
    }
}
