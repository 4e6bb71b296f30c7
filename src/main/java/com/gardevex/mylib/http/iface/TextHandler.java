package com.gardevex.mylib.http.iface;

/**
 * 文本回调：收到的原始响应文本与状态码
 */
public abstract class TextHandler {
    public abstract void onSuccess(int statusCode, String response);

    public abstract void onFailure(Throwable throwable);
}
