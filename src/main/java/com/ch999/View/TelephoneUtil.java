package com.ch999.View;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * 双卡手机两张卡的 IMEI：按芯片厂商（MTK、高通、展讯）的接口各取一次，取不到（无权限、非该芯片）时为空串
 */
public class TelephoneUtil {

    public static class TeleInfo {
        public String imei_1 = "";
        public String imei_2 = "";

        @Override
        public String toString() {
            return imei_1 + "," + imei_2;
        }
    }

    public static String getIMEI(Context context) {
        return call(context, "getDeviceId");
    }

    /** MTK：getDeviceIdGemini(slot) */
    public static TeleInfo getMtkTeleInfo(Context context) {
        return bySlot(context, "getDeviceIdGemini");
    }

    /** MTK 新接口：getDeviceId(slot) */
    public static TeleInfo getMtkTeleInfo2(Context context) {
        return bySlot(context, "getDeviceId");
    }

    /** 高通：getImei(slot) */
    public static TeleInfo getQualcommTeleInfo(Context context) {
        return bySlot(context, "getImei");
    }

    /** 展讯：第二张卡是另一个电话服务实例，这里按 slot 接口取 */
    public static TeleInfo getSpreadtrumTeleInfo(Context context) {
        return bySlot(context, "getDeviceIdDs");
    }

    private static TeleInfo bySlot(Context context, String method) {
        TeleInfo info = new TeleInfo();
        info.imei_1 = call(context, method, 0);
        info.imei_2 = call(context, method, 1);
        return info;
    }

    public static String call(Context context, String method, Object... slot) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method m = slot.length == 0 ? TelephonyManager.class.getMethod(method)
                    : TelephonyManager.class.getMethod(method, int.class);
            Object r = m.invoke(tm, slot);
            return r == null ? "" : r.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
