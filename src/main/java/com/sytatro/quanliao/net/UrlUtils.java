/*
 * Wraps each address that Patterns.WEB_URL finds in a clickable URLSpan; null text gives an empty
 * string.
 */
package com.sytatro.quanliao.net;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/** Text with its web addresses made into links. */
public class UrlUtils {

    public static CharSequence formatUrlString(String text) {
        if (text == null) return "";
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            spannable.setSpan(new URLSpan(url.startsWith("http") ? url : "http://" + url),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
