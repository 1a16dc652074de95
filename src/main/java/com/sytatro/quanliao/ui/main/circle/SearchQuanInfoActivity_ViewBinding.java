/*
 * ButterKnife binding for SearchQuanInfoActivity: it finds the editor and the result grid by id
 * and assigns them to the activity's fields, using the decor view when only the activity is given.
 * Unbind nulls both fields and the target, and throws if it is called twice.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class SearchQuanInfoActivity_ViewBinding implements Unbinder {
  private SearchQuanInfoActivity target;

  @UiThread
  public SearchQuanInfoActivity_ViewBinding(SearchQuanInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchQuanInfoActivity_ViewBinding(SearchQuanInfoActivity target, View source) {
    this.target = target;

    target.etSearchInfo = Utils.findRequiredViewAsType(source, R.id.et_search_info, "field 'etSearchInfo'", EditText.class);
    target.moreInfoRecycle = Utils.findRequiredViewAsType(source, R.id.more_info_recycle, "field 'moreInfoRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchQuanInfoActivity target = this.target;
    // Because target is cleared before the fields, any later unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchInfo = null;
    target.moreInfoRecycle = null;
  }
}
