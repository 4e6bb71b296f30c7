package com.ch999.order.Presenter.Adapter;

/**
 * 领取红包的回调
 */
public interface HongbaoInterFace {
    void succ(Object responce);

    void fail(String msg);
}
