// Stands in for SwipeToLoadLayout's SwipeTrigger (com.aspsine.swipetoloadlayout): what a header or
// footer view is told as it is pulled out, let go, finishes and goes back.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    /** y: how far it is pulled out, in pixels; automatic: moved by setRefreshing/setLoadingMore. */
    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
