package com.ch999.product.Common;

/**
 * Views get their presenter through setPresenter; the presenter calls it from its constructor.
 */
public interface ViewCommon<T> {

    void setPresenter(T presenter);
}
