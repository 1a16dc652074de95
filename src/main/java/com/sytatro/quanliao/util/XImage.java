/*
 * Each loader builds one Glide request bound to the target view, so the load follows that view's
 * lifecycle and a later load into the same view replaces the pending one.
 */
package com.sytatro.quanliao.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytatro.quanliao.MyApplication;
import com.bumptech.glide.request.RequestOptions;

/** Image loading with Glide: pictures, round heads, group logos (from the configured server) and local resources. */
public class XImage {

    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(MyApplication.toServer(url)).into(view);
    }

    public static void headImage(ImageView view, String url) {
        // circleCropTransform crops the decoded picture to a circle, so a plain ImageView shows a
        // round head without clipping it itself.
        Glide.with(view).load(MyApplication.toServer(url)).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void loadImageGroup(ImageView view, String url) {
        Glide.with(view).load(MyApplication.toServer(url)).apply(RequestOptions.centerCropTransform()).into(view);
    }

    public static void loadLoacalImage(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }
}
