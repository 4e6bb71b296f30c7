// Stands in for SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh.layout.api): the
// view shown above the content while it is pulled, told the state of the pull.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    int PULLING = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, FINISHED = 3;

    View getView();

    void onStateChanged(int state);
}
