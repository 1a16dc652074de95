package com.sytatro.quanliao.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * A money field's filter: digits and one decimal point, at most two digits after it; a point typed first becomes "0.".
 */
public class CashierInputFilter implements InputFilter {
    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder typed = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c) || c == '.') typed.append(c);
        }
        String result = dest.subSequence(0, dstart) + typed.toString() + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot >= 0 && (result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > DECIMALS)) return "";
        if (".".equals(result)) return "0.";
        return typed.length() == end - start ? null : typed;
    }
}
