package com.ch999.View;

import android.content.Context;

/**
 * 双卡手机两个卡槽的识别码
 */
public class TelephonyInfo {
    private final String imsiSIM1;
    private final String imsiSIM2;

    private TelephonyInfo(Context context) {
        String s1 = TelephoneUtil.call(context, "getDeviceId", 0);
        imsiSIM1 = s1.isEmpty() ? TelephoneUtil.getIMEI(context) : s1;
        imsiSIM2 = TelephoneUtil.call(context, "getDeviceId", 1);
    }

    public static TelephonyInfo getInstance(Context context) {
        return new TelephonyInfo(context);
    }

    public String getImsiSIM1() {
        return imsiSIM1;
    }

    public String getImsiSIM2() {
        return imsiSIM2;
    }
}
