// Stand-in for SmartRefreshLayout 1.0.x (not on Maven Central): FrameLayout with pull-down refresh and load-more at list end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayDeque;

/**
 * The first child (the content) is moved into an inner SwipeRefreshLayout that fills this layout; pulling it down
 * starts a refresh. Load-more starts (when a load-more listener is set and nothing is refreshing or loading) when the
 * first RecyclerView in the content is scrolled to its end, or when the content, already at its end, is dragged up.
 * Each state lasts until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private SwipeRefreshLayout swipe;
    private View content;
    private ProgressBar loadingBar;
    private RecyclerView watchedList;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;

    private final int pullUpDistance;
    private float downY;
    private boolean pullUpArmed;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pullUpDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    // ---- content ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpContent();
        watchList();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        watchList();
    }

    private void setUpContent() {
        if (swipe != null || getChildCount() == 0) {
            return;
        }
        content = getChildAt(0);
        removeViewAt(0);
        swipe = new Swipe(getContext());
        swipe.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipe, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { // end of the spinner animation after a pull; normally already handled by pulled()
                pulled();
            }
        });
        swipe.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // the list may sit deeper in the content (e.g. a LinearLayout around a RecyclerView)
                View target = scrollTarget();
                return target != null && target.canScrollVertically(-1);
            }
        });
        swipe.setRefreshing(refreshing);

        loadingBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        loadingBar.setVisibility(loading ? VISIBLE : GONE);
        addView(loadingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Starts the refresh as soon as a pull is released far enough, rather than when the inner layout's spinner
     * animation ends (its own listener), so it does not depend on the animation running.
     */
    private final class Swipe extends SwipeRefreshLayout {
        Swipe(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            boolean handled = super.onTouchEvent(ev);
            pulled();
            return handled;
        }

        @Override
        public void onStopNestedScroll(View target) {
            super.onStopNestedScroll(target);
            pulled();
        }
    }

    /** The inner layout entered its refreshing state by a pull: start the refresh once. */
    private void pulled() {
        if (swipe.isRefreshing() && !refreshing) {
            refreshing = true;
            notifyRefresh();
        }
    }

    /** The first RecyclerView, AbsListView or ScrollView in the content (breadth first), else the content. */
    private View scrollTarget() {
        if (content == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    private void watchList() {
        if (watchedList != null) {
            return;
        }
        View target = scrollTarget();
        if (target instanceof RecyclerView) {
            watchedList = (RecyclerView) target;
            watchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadmore();
                    }
                }
            });
        }
    }

    /** Dragging up by a few touch slops while the content cannot scroll further down starts load-more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullUpArmed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullUpArmed && downY - ev.getY() > pullUpDistance) {
                    View target = scrollTarget();
                    if (target != null && !target.canScrollVertically(1)) {
                        pullUpArmed = false;
                        startLoadmore();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---- refresh / load-more ----

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadmore() {
        if (loading || refreshing || loadmoreListener == null) {
            return;
        }
        loading = true;
        if (loadingBar != null) {
            loadingBar.setVisibility(VISIBLE);
        }
        post(new Runnable() { // not from inside the list's scroll callback
            @Override
            public void run() {
                if (loading && loadmoreListener != null) {
                    loadmoreListener.onLoadmore(SmartRefreshLayout.this);
                } else {
                    finishLoadmore();
                }
            }
        });
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    /**
     * The listener is called from a posted task, so a listener set right after this call (as some screens do) is
     * the one called.
     */
    @Override
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        if (swipe != null) {
            swipe.setRefreshing(true);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    notifyRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        if (loadingBar != null) {
            loadingBar.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }
}
