// Stand-in for CustomPopWindow (com.example.zhouwei.library, not on Maven Central): a PopupWindow holding a view, of a
// given size, that may dim the activity behind it while it shows.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean darkBackground;
    private final float darkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        context = builder.context;
        darkBackground = builder.darkBackground;
        darkAlpha = builder.darkAlpha;
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(1f);
            }
        });
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (darkBackground) dim(darkAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    /** The activity's window at this opacity behind the popup. */
    private void dim(float alpha) {
        if (!(context instanceof Activity)) return;
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean darkBackground;
        private float darkAlpha = 0.7f;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            this.darkBackground = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            this.darkAlpha = alpha;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
