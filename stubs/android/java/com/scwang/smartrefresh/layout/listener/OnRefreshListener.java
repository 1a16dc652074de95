// Stand-in for SmartRefreshLayout 1.0.x (not on Maven Central): told when the list should reload (pull down or autoRefresh).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** Reload, then call refreshLayout.finishRefresh(). */
    void onRefresh(RefreshLayout refreshLayout);
}
