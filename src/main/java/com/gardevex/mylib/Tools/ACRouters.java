package com.gardevex.mylib.Tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.gardevex.mylib.Routers.MDRouters;
import com.github.mzule.activityrouter.router.Routers;

/**
 * 路由跳转入口：路径（RoutersAction 里的名字或网页地址）加参数，经 MDRouters 拼成链接后交给路由打开。
 */
public class ACRouters {
    /** 参数里带此键时，以它的值（网页容器的路由）打开，链接放在 "url" 参数里 */
    public static final String WEBVIEW_KEY = "webview_key";

    public static void open(Context context, String path) {
        open(context, path, null);
    }

    public static void open(Context context, String path, Bundle bundle) {
        if (context == null || Tools.isEmpty(path)) {
            return;
        }
        if (bundle != null && bundle.containsKey(WEBVIEW_KEY) && !Tools.isEmpty(bundle.getString(WEBVIEW_KEY))) {
            Bundle b = new Bundle(bundle);
            String route = b.getString(WEBVIEW_KEY);
            b.remove(WEBVIEW_KEY);
            b.putString("url", Uri.encode(path));
            path = route;
            bundle = b;
        }
        Logs.Debug("ACRouters open: " + path);
        // 链接只带得了文字和数字：对象参数（Serializable、Parcelable）随 Intent 交给打开的页面
        Bundle objects = new Bundle();
        Bundle link = bundle == null ? null : new Bundle(bundle);
        if (bundle != null) {
            objects.putAll(bundle);
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value == null || value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
                    objects.remove(key);
                } else {
                    link.remove(key);
                }
            }
        }
        MDRouters routers = new MDRouters.Builder().build(path).bind(link).create(context);
        Intent intent = objects.isEmpty() ? null : Routers.resolve(context, routers.getPath());
        if (intent == null) {
            routers.go();
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent.putExtras(objects));
        }
    }

    /** 不拼参数，原样交给路由 */
    public static void open1(Context context, String url) {
        Routers.open(context, url);
    }

    /**
     * url 是否属于 routes（逗号分隔的地址前缀）之一
     */
    public static boolean judge(String url, String routes) {
        if (Tools.isEmpty(url) || Tools.isEmpty(routes)) {
            return false;
        }
        for (String r : routes.split(",")) {
            if (!Tools.isEmpty(r) && url.startsWith(r.trim())) {
                return true;
            }
        }
        return false;
    }
}
