// Stand-in for SmartRefreshLayout 1.0.x (not on Maven Central): told when the next page should load (list scrolled or pulled up past its end).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    /** Load the next page, then call refreshLayout.finishLoadmore(). */
    void onLoadmore(RefreshLayout refreshLayout);
}
