package com.gardevex.mylib.Tools;

import android.util.Log;

/**
 * 日志：Debug 只在调试模式输出，Error 总是输出
 */
public class Logs {
    private static final String TAG = "mylib";
    private static boolean isDebug = true;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void Debug(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void Error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
