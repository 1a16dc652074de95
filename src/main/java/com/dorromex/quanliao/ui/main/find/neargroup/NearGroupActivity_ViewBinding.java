/*
 * Assigns the three @BindView fields of NearGroupActivity from the view tree and clears them
 * again. The one-argument constructor searches the activity window's decor view, and unbind sets
 * each field to null and may run only once.
 */
package com.dorromex.quanliao.ui.main.find.neargroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearGroupActivity_ViewBinding implements Unbinder {
  private NearGroupActivity target;

  @UiThread
  public NearGroupActivity_ViewBinding(NearGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearGroupActivity_ViewBinding(NearGroupActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.etSeach = Utils.findRequiredViewAsType(source, R.id.et_seach, "field 'etSeach'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearGroupActivity target = this.target;
    // A second unbind throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mRefreshLayout = null;
    target.etSeach = null;
  }
}
