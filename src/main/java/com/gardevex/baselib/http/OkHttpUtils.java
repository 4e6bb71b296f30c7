package com.gardevex.baselib.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gardevex.baselib.http.builder.GetBuilder;
import com.gardevex.baselib.http.builder.PostFormBuilder;
import com.gardevex.mylib.http.BackendInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 链式请求：new OkHttpUtils().get()/.post() .url().param().tag().build().execute(callback)，
 * 回调在主线程。共用一个 OkHttpClient（initClient 设置，没设时用默认的）。
 */
public class OkHttpUtils {
    private static OkHttpClient sClient;
    private static Context sContext;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** 使用应用配置好的 client（拦截器等） */
    public void initClient(OkHttpClient client, Context context) {
        sClient = client;
        sContext = context.getApplicationContext();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS).addInterceptor(new BackendInterceptor()).build();
        }
        return sClient;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Handler getDelivery() {
        return sHandler;
    }

    public GetBuilder get() {
        return new GetBuilder();
    }

    public PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** 取消 tag 相同的请求 */
    public void cancelTag(Object tag) {
        OkHttpClient client = getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
