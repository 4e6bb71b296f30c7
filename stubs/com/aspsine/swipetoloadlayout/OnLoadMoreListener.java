// Stands in for SwipeToLoadLayout's OnLoadMoreListener (com.aspsine.swipetoloadlayout): a load-more begins (pushed past the footer, or setLoadingMore(true)).
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
