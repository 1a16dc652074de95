/*
 * Connects MoneyActivity to its layout. The constructor looks up the balance TextView and the
 * three clickable views, and routes each click through a debouncing listener to the activity's
 * onClick. The clickable views are kept in fields so unbind can detach their listeners later.
 * unbind clears the activity reference first, so a second call throws IllegalStateException.
 */
package com.sytatro.quanliao.ui.main.mine.pay.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class MoneyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MoneyActivity target;

    /**
     * These three views are kept only so unbind can remove their listeners.
     */
    private View view2131755594;
    private View view2131755595;
    private View view2131755354;

    @UiThread
    public MoneyActivity_ViewBinding(MoneyActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoneyActivity_ViewBinding(final MoneyActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is missing or the view is not a TextView. The quoted text names the
        // field in that error message.
        target.tvMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoneyView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_chongzhi, "method 'onClick'");
        view2131755594 = view;
        // The debouncing listener guards against rapid repeat taps before forwarding the click to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tixian, "method 'onClick'");
        view2131755595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        view2131755354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoneyActivity target = this.target;
        // Guards against unbinding twice, since the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the field reference lets the TextView be released along with the layout.
        target.tvMoneyView = null;

        // Each listener captures the activity, so removing it stops the view from keeping the
        // activity reachable.
        view2131755594.setOnClickListener(null);
        view2131755594 = null;
        view2131755595.setOnClickListener(null);
        view2131755595 = null;
        view2131755354.setOnClickListener(null);
        view2131755354 = null;
    }
}
