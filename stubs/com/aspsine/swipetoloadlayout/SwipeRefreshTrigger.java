// Stands in for SwipeToLoadLayout's SwipeRefreshTrigger (com.aspsine.swipetoloadlayout): the header is told that the refresh began.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
