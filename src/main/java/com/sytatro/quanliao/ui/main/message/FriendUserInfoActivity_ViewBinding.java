/*
 * Connects FriendUserInfoActivity to its layout by looking up eleven views into the activity's
 * fields, six of which also get click listeners forwarding to onViewClicked with the clicked view.
 * Any missing id or mismatched type aborts binding with an exception in the constructor. This
 * binding keeps its own references to the six clickable views so that unbind, after nulling all
 * eleven activity fields, can still detach their listeners. unbind is single-use; a repeat call
 * throws.
 */
package com.sytatro.quanliao.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class FriendUserInfoActivity_ViewBinding implements Unbinder {
    private FriendUserInfoActivity target;

    /**
     * Each is set alongside the matching activity field and read only by unbind.
     */
    private View imgBackView;
    private View ivUserHeadView;
    private View llSetMarkView;
    private View llFriendCircleView;
    private View tvMoreInfoView;
    private View llSendMsgView;

    @UiThread
    public FriendUserInfoActivity_ViewBinding(FriendUserInfoActivity target) {
        // Looks up every id under the window's decor view, so the activity's content view must be
        // set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendUserInfoActivity_ViewBinding(final FriendUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // Found once, then cast on the next line; the same View object serves as the activity
        // field, this binding's field and the listener's host.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // Debounced: a click arriving before the main thread re-enables clicks after the previous
        // one is dropped, with one flag shared by all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
        target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
        ivUserHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Display-only views: findRequiredViewAsType combines lookup and cast, and no listener or
        // binding-side reference is kept for them.
        target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
        target.tvUserQrcode = Utils.findRequiredViewAsType(source, R.id.tv_user_qrcode, "field 'tvUserQrcode'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_set_mark, "field 'llSetMark' and method 'onViewClicked'");
        target.llSetMark = Utils.castView(view, R.id.ll_set_mark, "field 'llSetMark'", LinearLayout.class);
        llSetMarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Must be a RecyclerView or subclass in the layout, otherwise the cast throws at bind
        // time.
        target.circleInfoRecycle = Utils.findRequiredViewAsType(source, R.id.circle_info_recycle, "field 'circleInfoRecycle'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_friend_circle, "field 'llFriendCircle' and method 'onViewClicked'");
        target.llFriendCircle = Utils.castView(view, R.id.ll_friend_circle, "field 'llFriendCircle'", LinearLayout.class);
        llFriendCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_info, "field 'tvMoreInfo' and method 'onViewClicked'");
        // The id tv_more_info is cast to LinearLayout, so the layout element with that id has to
        // be a LinearLayout or subclass.
        target.tvMoreInfo = Utils.castView(view, R.id.tv_more_info, "field 'tvMoreInfo'", LinearLayout.class);
        tvMoreInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_send_msg, "field 'llSendMsg' and method 'onViewClicked'");
        target.llSendMsg = Utils.castView(view, R.id.ll_send_msg, "field 'llSendMsg'", LinearLayout.class);
        llSendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound last with no listener; like the other display views it is only nulled in unbind.
        target.iv_user_gender = Utils.findRequiredViewAsType(source, R.id.iv_user_gender, "field 'iv_user_gender'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendUserInfoActivity target = this.target;
        // Throws on a second call because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.ivUserHead = null;
        target.tvUserNickname = null;
        target.tvUserQrcode = null;
        target.tvUserAddress = null;
        target.llSetMark = null;
        target.circleInfoRecycle = null;
        target.llFriendCircle = null;
        target.tvMoreInfo = null;
        target.llSendMsg = null;
        target.iv_user_gender = null;

        // Each listener captures the activity, so it is removed before the view reference is
        // dropped to keep the view tree from holding the activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        ivUserHeadView.setOnClickListener(null);
        ivUserHeadView = null;
        llSetMarkView.setOnClickListener(null);
        llSetMarkView = null;
        llFriendCircleView.setOnClickListener(null);
        llFriendCircleView = null;
        tvMoreInfoView.setOnClickListener(null);
        tvMoreInfoView = null;
        llSendMsgView.setOnClickListener(null);
        llSendMsgView = null;
    }
}
