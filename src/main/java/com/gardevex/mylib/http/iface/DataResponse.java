package com.gardevex.mylib.http.iface;

/**
 * 数据回调：请求结果成功时 onSucc，失败时 onFail（失败说明文字）
 */
public interface DataResponse {
    void onSucc(Object response);

    void onFail(String msg);
}
