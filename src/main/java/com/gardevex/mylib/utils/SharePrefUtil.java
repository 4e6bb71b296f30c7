package com.gardevex.mylib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，init 后使用
 */
public class SharePrefUtil {
    private static final String NAME = "share_pref";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        return sp == null ? 0L : sp.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }
}
