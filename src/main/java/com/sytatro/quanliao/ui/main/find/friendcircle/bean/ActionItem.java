/*
 * Plain holder for one quick-action entry, pairing an optional drawable with a title; the four
 * constructors differ only in whether each part is given as a value or as a resource id.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 快捷操作栏目类。通常一个快捷操作栏目，分别包含图片和文字。
 *
 */
public class ActionItem {
    /**
     * @param title
     *            文字内容
     * @param drawable
     *            图片内容
     */
    public ActionItem(Drawable drawable, CharSequence title) {
        this.mDrawable = drawable;
        this.mTitle = title;
    }

    /**
     * @param title
     *            文字内容
     */
    public ActionItem(CharSequence title) {
        // Title-only item, so readers of mDrawable must handle null.
        this.mDrawable = null;
        this.mTitle = title;
    }


    /**
     * @param c
     * @param titleId
     * @param drawableId
     */
    public ActionItem(Context c, int titleId, int drawableId) {
        // Both ids are resolved right away through the context's resources, so an unknown id
        // throws Resources.NotFoundException here.
        this.mTitle = c.getResources().getText(titleId);
        this.mDrawable = c.getResources().getDrawable(drawableId);
    }

    /**
     * @param c
     * @param drawableId
     */
    public ActionItem(Context c, CharSequence tv, int drawableId) {
        this.mTitle = tv;
        this.mDrawable = c.getResources().getDrawable(drawableId);
    }

    public Drawable mDrawable;
    public CharSequence mTitle;

    public void setItemTv(CharSequence Tv) {
        mTitle = Tv;
    }
}
