package com.ch999.home.iface;

/**
 * 数据回调：成功时带上是否为缓存数据
 */
public interface MyDataResponse {
    void onSucc(boolean isCache, Object response);

    void onFail(String error);
}
