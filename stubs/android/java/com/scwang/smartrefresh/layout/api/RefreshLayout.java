// Stand-in for SmartRefreshLayout 1.0.x (not on Maven Central): the refresh container as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Sets both listeners. */
    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    /** Shows the refreshing state and calls the refresh listener on the main thread; false when already refreshing. */
    boolean autoRefresh();

    /** Ends the refreshing state (nothing happens when not refreshing). */
    RefreshLayout finishRefresh();

    /** Ends the loading state (nothing happens when not loading). */
    RefreshLayout finishLoadmore();

    boolean isRefreshing();
}
