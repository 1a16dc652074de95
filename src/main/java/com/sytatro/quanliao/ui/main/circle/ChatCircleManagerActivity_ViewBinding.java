/*
 * Connects ChatCircleManagerActivity's title, right-hand button and list fields to views in its
 * layout, and sends clicks on the right-hand button to onViewClicked through a debouncing
 * listener. unbind clears these fields and the listener again. The one-argument constructor looks
 * the views up in the activity window's decor view.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vector.update_app_kotlin.R;

public class ChatCircleManagerActivity_ViewBinding implements Unbinder {
  private ChatCircleManagerActivity target;

  private View view2131755434;

  @UiThread
  public ChatCircleManagerActivity_ViewBinding(ChatCircleManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatCircleManagerActivity_ViewBinding(final ChatCircleManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired calls fail with the quoted field description when a view id is missing from
    // the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, com.sytatro.quanliao.R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131755434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCircleManagerActivity target = this.target;
    // A second unbind throws, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.listView = null;

    // Removing the listener drops its reference to the activity.
    view2131755434.setOnClickListener(null);
    view2131755434 = null;
  }
}
