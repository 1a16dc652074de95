/*
 * Connects CircleCircleFragment's view fields and click handling to views found in an inflated
 * layout, and removes that wiring on unbind. The constructor looks up each view by id and casts it
 * to its field's type. For the three clickable views it also keeps the view in a field and
 * attaches a listener that forwards to onViewClicked. unbind clears the fragment's fields and
 * those listeners, and it may run only once per binding.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class CircleCircleFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null and checks it to reject a second call.
     */
    private CircleCircleFragment target;

    /**
     * The three clickable views are kept here so unbind can detach their listeners after the
     * fragment's own fields have already been cleared.
     */
    private View view2131755409;
    private View view2131756183;
    private View view2131756184;

    @UiThread
    public CircleCircleFragment_ViewBinding(final CircleCircleFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in source, so a layout missing one of these
        // views fails here instead of leaving a null field. The description string names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.btn_business, "field 'tvBusiness' and method 'onViewClicked'");
        target.tvBusiness = Utils.castView(view, R.id.btn_business, "field 'tvBusiness'", TextView.class);
        view2131756183 = view;
        // The debouncing listener ignores repeat clicks that arrive before the previous click has
        // been handled, so a quick double tap produces a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_handy_service, "field 'tvHandyService' and method 'onViewClicked'");
        target.tvHandyService = Utils.castView(view, R.id.btn_handy_service, "field 'tvHandyService'", TextView.class);
        view2131756184 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_to_search, "field 'ivToSearch' and method 'onViewClicked'");
        target.ivToSearch = Utils.castView(view, R.id.iv_to_search, "field 'ivToSearch'", ImageView.class);
        view2131755409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views get no listener, so only their fields are assigned.
        target.llTopView = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'llTopView'", LinearLayout.class);
        target.fragmentPager = Utils.findRequiredViewAsType(source, R.id.fragment_pager, "field 'fragmentPager'", ViewPager.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CircleCircleFragment target = this.target;
        // target is read and then nulled first, so a repeated unbind throws instead of working on
        // listeners that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvBusiness = null;
        target.tvHandyService = null;
        target.ivToSearch = null;
        target.llTopView = null;
        target.fragmentPager = null;


        // Detaching the listeners breaks the reference from each view back to the fragment that
        // the anonymous click handlers hold.
        view2131756183.setOnClickListener(null);
        view2131756183 = null;

        view2131756184.setOnClickListener(null);
        view2131756184 = null;

        view2131755409.setOnClickListener(null);
        view2131755409 = null;

    }
}
