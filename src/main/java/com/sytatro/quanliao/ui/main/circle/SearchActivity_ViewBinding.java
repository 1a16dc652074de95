/*
 * ButterKnife binding for SearchActivity: the constructor looks up each of the five views by id in
 * the source view and assigns it to the activity's field, failing if a view is missing or of the
 * wrong type, and unbind clears them. The one-argument constructor uses the window's decor view as
 * the source.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.etSearchInfo = Utils.findRequiredViewAsType(source, R.id.et_search_info, "field 'etSearchInfo'", EditText.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.flowLayout_history = Utils.findRequiredViewAsType(source, R.id.flowLayout_history, "field 'flowLayout_history'", TagFlowLayout.class);
    target.flowLayout_hot = Utils.findRequiredViewAsType(source, R.id.flowLayout_hot, "field 'flowLayout_hot'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Target is cleared before the fields, so only the first unbind succeeds and any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchInfo = null;
    target.btn_cancel = null;
    target.iv_delete = null;
    target.flowLayout_history = null;
    target.flowLayout_hot = null;
  }
}
