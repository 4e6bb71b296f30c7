package com.ch999.finance.common;

/**
 * 各 Presenter 的公共接口：界面开始与结束时订阅、取消订阅
 */
public interface PresenterCommon {
    void subscribe();

    void unSubscribe();
}
