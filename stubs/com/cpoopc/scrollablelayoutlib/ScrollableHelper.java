// Stands in for ScrollableLayout's ScrollableHelper (com.cpoopc.scrollablelayoutlib): knows the
// scrollable view (list or scroll view) of the page now shown under a ScrollableLayout's header.
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** True when the current page's scrollable view is scrolled to its top (or there is none). */
    boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
