package com.ch999.statistics;

import com.gardevex.mylib.http.BackendInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 依次上传保存的统计数据（每条一个 json），上传成功的删掉；遇到失败就停下，留给下次 tick
 */
public class ConnectionProcessor implements Runnable {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;
    private final String serverURL_;
    private final StatisticsStore store_;

    ConnectionProcessor(String serverURL, StatisticsStore store) {
        this.serverURL_ = serverURL;
        this.store_ = store;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS).addInterceptor(new BackendInterceptor()).build();
        }
        return client;
    }

    @Override
    public void run() {
        while (true) {
            String[] connections = store_.connections();
            if (connections.length == 0) {
                break;
            }
            String data = connections[0];
            try {
                Request request = new Request.Builder().url(serverURL_).post(RequestBody.create(JSON, data)).build();
                Response response = client().newCall(request).execute();
                boolean ok = response.isSuccessful();
                response.close();
                if (!ok) {
                    break;
                }
                store_.removeConnection(data);
            } catch (Exception e) {
                break;
            }
        }
    }
}
