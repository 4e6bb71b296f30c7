package com.gardevex.mylib.http.cookie;

import android.content.Context;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求带上保存的 Cookie：与请求里已有的 Cookie 头合成一个（请求里已有的同名值优先）
 */
public class AddCookiesInterceptor implements Interceptor {
    private final Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> cookies = ReceivedCookiesInterceptor.parse(
                ReceivedCookiesInterceptor.prefs(context).getString(ReceivedCookiesInterceptor.KEY, ""));
        if (cookies.isEmpty()) {
            return chain.proceed(request);
        }
        Map<String, String> merged = new LinkedHashMap<>(cookies);
        for (String header : request.headers("Cookie")) {
            merged.putAll(ReceivedCookiesInterceptor.parse(header));
        }
        return chain.proceed(request.newBuilder()
                .header("Cookie", ReceivedCookiesInterceptor.join(merged)).build());
    }
}
