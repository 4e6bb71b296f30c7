package com.gardevex.mylib.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 保存响应 Set-Cookie 里的 Cookie（同名的新值覆盖旧值，值为空或 deleted 时删除），
 * AddCookiesInterceptor 在之后的请求里带上
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    static final String PREFS = "http_cookies";
    static final String KEY = "cookies";
    private final Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            SharedPreferences sp = prefs(context);
            Map<String, String> cookies = parse(sp.getString(KEY, ""));
            for (String header : setCookies) {
                String pair = header.split(";", 2)[0].trim();
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String name = pair.substring(0, eq).trim();
                String value = pair.substring(eq + 1).trim();
                if (value.isEmpty() || "deleted".equals(value)) {
                    cookies.remove(name);
                } else {
                    cookies.put(name, value);
                }
            }
            sp.edit().putString(KEY, join(cookies)).apply();
        }
        return response;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** "a=1; b=2" → {a=1, b=2} */
    static Map<String, String> parse(String cookieHeader) {
        Map<String, String> map = new LinkedHashMap<>();
        if (cookieHeader == null) {
            return map;
        }
        for (String part : cookieHeader.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return map;
    }

    static String join(Map<String, String> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : cookies.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
