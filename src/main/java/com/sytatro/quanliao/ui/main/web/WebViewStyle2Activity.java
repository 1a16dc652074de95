package com.sytatro.quanliao.ui.main.web;

/** The same in-app web page as WebViewActivity (extra "url"; "title" when the caller gives one). */
public class WebViewStyle2Activity extends WebViewActivity {
}
