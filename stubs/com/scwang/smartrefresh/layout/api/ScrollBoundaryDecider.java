// Stands in for SmartRefreshLayout 1.x's ScrollBoundaryDecider (com.scwang.smartrefresh.layout.api):
// whether the content is at the edge where a pull may refresh or load more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
