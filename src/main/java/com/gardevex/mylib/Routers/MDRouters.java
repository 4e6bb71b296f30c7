/*
 * Turns a path plus optional scheme and Bundle extras into one route URL string, then opens it
 * through Routers. Builder gathers the values, and createRounter applies them in a fixed order:
 * the scheme first, then setPath to normalise the path, then setBundle to append the query string
 * and, for non-http paths, prefix the scheme. go() then picks openForResult when a nonzero request
 * code is set, and plain open otherwise.
 */
package com.gardevex.mylib.Routers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;

import java.util.Iterator;
import java.util.Set;

public class MDRouters {
    /**
     * Default scheme, put in front of non-http paths by setBundle. Builder(String) replaces it
     * when given a non-empty value.
     */
    private String mScheme = "pririlix://";
    private String mPath;
    private Bundle mBundle;
    private Context mContext;
    private int mRequestCode;
    private Activity mActivity;

    public String getScheme() {
        return mScheme;
    }

    public void setScheme(String scheme) {
        this.mScheme = scheme;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        //兼容化处理：将全角？替换为半角?，之后手动拼接参数
        path = path.replace("？", "?");

        mPath = path;
        if (path.startsWith("http") && !path.contains("?")) {
            //带 .html# 的链接保持原样，否则去掉 .html
            if (path.contains(".html#")) {
                mPath = path;
            } else {
                mPath = path.replace(".html", "");
            }
        }

    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * setPath must run first, because this method reads the stored path through getPath().
     */
    public void setBundle(Bundle bundle) {
        mBundle = bundle;
        // Each extra becomes key=value, in keySet iteration order. For example, id=5 and t=x give
        // "id=5&t=x&", and the trailing & is trimmed below.
        Set<String> set = bundle.keySet();
        StringBuilder sb = new StringBuilder();
        //拼接参数
        if (set.size() > 0) {
            Iterator<String> iter = set.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                sb.append(key);
                sb.append("=");
                sb.append(bundle.get(key));
                sb.append("&");
            }
        }
        //截取最后面的&
        if (sb.toString().endsWith("&")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        //拼接路径
        if (getPath().startsWith("http")) {
            // An http link with ".html#" stays unchanged, so its extras are not appended.
            if (getPath().contains(".html#")) {
                mPath = getPath();
            } else {
                boolean isLinkWithParam = getPath().contains("?");
                // A link that already has a query gets "&" before the new parameters, otherwise
                // "?".
                mPath = getPath() + (isLinkWithParam ? "&" : "?") + sb.toString();
            }
        } else {
            boolean isLinkWithParam = getPath().contains("?");

            if (!TextUtils.isEmpty(sb.toString())) {
                // Adds the scheme only if the path does not already start with it. For example,
                // "user/home" with id=5 becomes scheme + "user/home?id=5".
                mPath = getPath().startsWith(mScheme) ? getPath() + (isLinkWithParam ? "&" : "?") + sb.toString() : getScheme() + getPath() + (isLinkWithParam ? "&" : "?") + sb.toString();
            } else {
                // With no extras, the path only gets the scheme prefix, with no "?" added.
                mPath = getPath().startsWith(mScheme) ? getPath() : getScheme() + getPath();
            }
        }

    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void setRequestCode(int requestCode) {
        this.mRequestCode = requestCode;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 路由跳转
     */
    public void go() {
        // A request code of 0 means no result is expected. A nonzero code needs an Activity, so it
        // only works after create(Activity).
        if (getRequestCode() != 0) {
            //通过Activitiy跳转

            Routers.openForResult(getActivity(), getPath(), getRequestCode());
        } else {
            //通过上下文跳转
            Routers.open(getContext(), getPath());
        }

    }

    public static class Builder {
        private Context context;
        //建造mScheme
        private String scheme;
        //建造mPath
        private String path;
        //建造mRequestCode
        private int requestCode;
        //建造bundle
        private Bundle bundle;
        //建造activity
        private Activity activity;

        public Builder() {
        }

        public Builder(String scheme) {
            this.scheme = scheme;
        }

        public Builder build(String path) {
            this.path = path;
            return this;
        }

        public Builder bind(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }


        public MDRouters create(Activity activity) {
            this.activity = activity;
            MDRouters mdRouters = createRounter();
            mdRouters.setActivity(activity);
            // The Activity also serves as the Context for the open() branch.
            mdRouters.setContext(activity);
            return mdRouters;
        }

        public MDRouters create(Context context) {
            this.context = context;
            MDRouters mdRouters = createRounter();
            mdRouters.setContext(context);
            return mdRouters;
        }

        /**
         * build(path) must be called before create, because path is dereferenced here and in
         * setPath.
         */
        private MDRouters createRounter() {
            MDRouters mdRouters = new MDRouters();
            //自定义scheme需在拼接路径前设置
            if (!TextUtils.isEmpty(scheme)) {
                mdRouters.setScheme(scheme);
            }
            mdRouters.setPath(path);
            // A non-http path always goes through setBundle, with an empty Bundle by default, so
            // that it gets the scheme prefix. An http link goes through it only when extras were
            // bound.
            if (!path.startsWith("http")) {
                //赋给默认的bundle
                if (bundle == null) {
                    bundle = new Bundle();
                }
                mdRouters.setBundle(bundle);
            } else if (bundle != null) {
                mdRouters.setBundle(bundle);
            }
            // Zero leaves the default, so go() uses open().
            if (requestCode != 0) {
                mdRouters.setRequestCode(requestCode);
            }
            return mdRouters;
        }
    }

}
