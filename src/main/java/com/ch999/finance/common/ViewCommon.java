package com.ch999.finance.common;

/**
 * 各界面（View）的公共接口：Presenter 创建时把自己交给界面
 */
public interface ViewCommon<T> {
    void setPresenter(T presenter);
}
