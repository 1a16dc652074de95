/*
 * Fills the four view fields of a BlackAdapter row holder from the inflated item view and clears
 * them on unbind. iv_avatar is resolved through the imported com.hyphenate.easeui.R, while the
 * other three ids come from the app's own R class.
 */
package com.sytatro.quanliao.ui.main.mine.setting.black;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;

public class BlackAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BlackAdapter.ViewHolder target;

    @UiThread
    public BlackAdapter$ViewHolder_ViewBinding(BlackAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row or the view is not of the given
        // type.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_remove, "field 'tvBtn'", TextView.class);
        target.cl_parent = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackAdapter.ViewHolder target = this.target;
        // Unbinding twice throws because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tvBtn = null;
        target.cl_parent = null;
    }
}
