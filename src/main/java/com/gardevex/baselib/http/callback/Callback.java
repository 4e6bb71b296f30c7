package com.gardevex.baselib.http.callback;

import com.gardevex.baselib.http.OkHttpUtils;

import okhttp3.Call;

/**
 * 请求回调（主线程）：onSucc 为解析后的结果，onCache 为缓存的结果，onError 为失败
 */
public abstract class Callback<T> {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onSucc(Object response, int id);

    public void onCache(Object response, int id) {
    }

    /** 解析响应文本，失败时抛出异常（异常说明给 onError） */
    protected abstract Object parse(String response, int id) throws Exception;

    /** 后台线程调用：解析后切到主线程回调，解析成功时返回 true */
    public boolean deliverResponse(final Call call, String body, final int id) {
        try {
            final Object result = parse(body, id);
            OkHttpUtils.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    onSucc(result, id);
                }
            });
            return true;
        } catch (final Exception e) {
            deliverError(call, e, id);
            return false;
        }
    }

    public void deliverError(final Call call, final Exception e, final int id) {
        OkHttpUtils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                onError(call, e, id);
            }
        });
    }

    /** 缓存解析不了时忽略 */
    public void deliverCache(String body, final int id) {
        try {
            final Object result = parse(body, id);
            OkHttpUtils.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    onCache(result, id);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
