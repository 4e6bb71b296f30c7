package com.ch999.detect.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 检测模块的本地存储：getInstance(context) 之后用静态方法读写
 */
public class SharePrefUtil {
    private static final String NAME = "detect_pref";
    private static SharePrefUtil instance;
    private static SharedPreferences sp;

    private SharePrefUtil() {
    }

    public static SharePrefUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharePrefUtil();
            sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * 没存过时为 -1
     */
    public static int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return sp.getString(key, null);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
