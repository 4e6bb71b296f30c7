// Stands in for SwipeToLoadLayout's OnRefreshListener (com.aspsine.swipetoloadlayout): a refresh begins (pulled past the header, or setRefreshing(true)).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
