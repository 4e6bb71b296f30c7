package com.ch999.baseres;

/**
 * 界面回调：开始加载、成功（结果对象）、失败（说明）
 */
public interface BaseView {
    void onLoading();

    void onSucc(Object response);

    void onFail(String msg);
}
