package com.gardevex.baselib.http.builder;

import android.net.Uri;

import com.gardevex.baselib.http.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

/**
 * GET 请求：参数拼到地址的查询串里
 */
public class GetBuilder extends OkHttpRequestBuilder {

    @Override
    public RequestCall build() {
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.appendQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder rb = new Request.Builder().url(b.build().toString()).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            rb.addHeader(e.getKey(), e.getValue());
        }
        return new RequestCall(rb.build(), id, true);
    }
}
