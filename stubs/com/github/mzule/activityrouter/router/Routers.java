// Stands in for ActivityRouter's runtime Routers (com.github.mzule.activityrouter:activityrouter):
// holds the routes the RouterMapping_* files map, matches a link against them and starts the
// activity, with the link's ":param" path parts and query parameters as extras (ints or booleans where the
// route's ExtraTypes says so) and the link itself under KEY_RAW_URL. A route without "://" matches
// a link of any scheme by host and path ("main" matches "pririlix://main").
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Routers {
    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";

    private static final List<Mapping> mappings = new ArrayList<>();
    private static boolean initialized;

    /** method: the slot for a method to call instead of an activity to open; the app passes null. */
    public static void map(String format, Class<? extends Activity> activity, Object method, ExtraTypes extraTypes) {
        synchronized (mappings) {
            mappings.add(new Mapping(format, activity, extraTypes));
        }
    }

    public static boolean open(Context context, String url) {
        return open(context, url, null, -1);
    }

    public static boolean openForResult(Activity activity, String url, int requestCode) {
        return open(activity, url, activity, requestCode);
    }

    private static boolean open(Context context, String url, Activity forResult, int requestCode) {
        Uri uri = Uri.parse(url);
        RouterCallback callback = context.getApplicationContext() instanceof RouterCallbackProvider
                ? ((RouterCallbackProvider) context.getApplicationContext()).provideRouterCallback() : null;
        if (callback != null && callback.beforeOpen(context, uri)) {
            return false;
        }
        try {
            Intent intent = resolve(context, url);
            if (intent == null) {
                if (callback != null) callback.notFound(context, uri);
                return false;
            }
            if (forResult != null) {
                forResult.startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (callback != null) callback.afterOpen(context, uri);
            return true;
        } catch (RuntimeException e) {
            if (callback == null) throw e;
            callback.error(context, uri, e);
            return false;
        }
    }

    /** The intent that opening the link starts (its extras, the link under KEY_RAW_URL), or null. */
    public static Intent resolve(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = null;
        int fewestParams = Integer.MAX_VALUE;
        for (Mapping mapping : mappings()) {
            Bundle extras = mapping.match(uri);
            // a literal route wins over one that takes the same part as a parameter
            if (extras != null && mapping.params < fewestParams) {
                fewestParams = mapping.params;
                intent = new Intent(context, mapping.activity).putExtras(extras);
            }
        }
        return intent == null ? null : intent.putExtra(KEY_RAW_URL, url);
    }

    private static List<Mapping> mappings() {
        synchronized (mappings) {
            if (!initialized) {
                initialized = true;
                RouterInit.init();
            }
            return new ArrayList<>(mappings);
        }
    }

    private static class Mapping {
        final Class<? extends Activity> activity;
        final ExtraTypes extraTypes;
        final String scheme;        // null: any scheme
        final List<String> parts;   // host, then the path segments
        final Uri format;
        final int params;

        Mapping(String format, Class<? extends Activity> activity, ExtraTypes extraTypes) {
            this.activity = activity;
            this.extraTypes = extraTypes == null ? new ExtraTypes() : extraTypes;
            boolean hasScheme = format.contains("://");
            this.format = Uri.parse(hasScheme ? format : "route://" + format);
            this.scheme = hasScheme ? this.format.getScheme() : null;
            this.parts = parts(this.format);
            int n = 0;
            for (String part : parts) if (part.startsWith(":")) n++;
            this.params = n;
        }

        static List<String> parts(Uri uri) {
            List<String> parts = new ArrayList<>();
            parts.add(uri.getHost() == null ? "" : uri.getHost().toLowerCase());
            parts.addAll(uri.getPathSegments());
            return parts;
        }

        /** The extras for a link this route matches, or null. */
        Bundle match(Uri uri) {
            if (scheme != null && !scheme.equalsIgnoreCase(uri.getScheme())) return null;
            if (uri.isOpaque()) return null;
            List<String> given = parts(uri);
            if (given.size() != parts.size()) return null;
            if (format.getFragment() != null && !format.getFragment().equals(uri.getFragment())) return null;
            for (String name : format.getQueryParameterNames()) {
                if (!format.getQueryParameter(name).equals(uri.getQueryParameter(name))) return null;
            }
            Bundle extras = new Bundle();
            for (int i = 0; i < parts.size(); i++) {
                String part = parts.get(i);
                if (part.startsWith(":")) {
                    put(extras, part.substring(1), given.get(i));
                } else if (!part.equals(given.get(i))) {
                    return null;
                }
            }
            for (String name : uri.getQueryParameterNames()) {
                put(extras, name, uri.getQueryParameter(name));
            }
            return extras;
        }

        private void put(Bundle extras, String param, String value) {
            String key = extraTypes.extraName(param);
            if (extraTypes.isInt(param)) {
                extras.putInt(key, Integer.parseInt(value));
            } else if (extraTypes.isBoolean(param)) {
                extras.putBoolean(key, Boolean.parseBoolean(value));
            } else {
                extras.putString(key, value);
            }
        }
    }
}
