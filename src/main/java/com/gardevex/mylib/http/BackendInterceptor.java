package com.gardevex.mylib.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 后端设置：系统属性 shop.backend（例如 http://127.0.0.1:40123）设了时，把每个请求改发到该地址，
 * 路径、查询和请求体不变，原主机放在请求头 X-Shop-Host 里；没设时请求原样发出。
 */
public class BackendInterceptor implements Interceptor {
    public static final String PROPERTY = "shop.backend";
    public static final String HOST_HEADER = "X-Shop-Host";

    public BackendInterceptor() {
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String backend = System.getProperty(PROPERTY);
        HttpUrl target = backend == null || backend.isEmpty() ? null : HttpUrl.parse(backend);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(url)
                .header(HOST_HEADER, request.url().host()).build());
    }
}
