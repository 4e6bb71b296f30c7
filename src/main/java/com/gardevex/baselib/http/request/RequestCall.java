package com.gardevex.baselib.http.request;

import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.baselib.http.callback.Callback;
import com.gardevex.mylib.RxTools.cache.CacheEntity;
import com.gardevex.mylib.RxTools.cache.RxCache;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 发出请求并在主线程回调。GET 请求的成功响应按地址缓存，下次请求时先以 onCache 给出缓存
 */
public class RequestCall {
    private final Request request;
    private final int id;
    private final boolean cacheable;
    private Call call;

    public RequestCall(Request request, int id, boolean cacheable) {
        this.request = request;
        this.id = id;
        this.cacheable = cacheable;
    }

    public Request getRequest() {
        return request;
    }

    public void execute(final Callback callback) {
        final String cacheKey = request.url().toString();
        if (cacheable && OkHttpUtils.getContext() != null && callback != null) {
            CacheEntity cached = RxCache.get(OkHttpUtils.getContext()).getCache(cacheKey);
            if (cached != null && cached.getValue() != null) {
                callback.deliverCache(cached.getValue(), id);
            }
        }
        call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) {
                    callback.deliverError(c, e, id);
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    if (callback != null) {
                        callback.deliverError(c, new IOException("CODE =" + response.code()), id);
                    }
                    return;
                }
                if (callback != null && callback.deliverResponse(c, body, id) && cacheable
                        && OkHttpUtils.getContext() != null) {
                    RxCache.get(OkHttpUtils.getContext()).put(cacheKey, body);
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
