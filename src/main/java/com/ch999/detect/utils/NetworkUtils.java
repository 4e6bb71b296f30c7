package com.ch999.detect.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * WIFI 开关是否打开
     */
    public static boolean getWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
