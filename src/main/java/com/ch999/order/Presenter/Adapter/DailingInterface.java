package com.ch999.order.Presenter.Adapter;

/**
 * 工作人员代领红包（获取红包二维码）的回调
 */
public interface DailingInterface {
    void isSucc(Object reponce);

    void isFail(String msg);
}
