package com.gardevex.mylib;

import android.content.Context;

import com.ch999.View.TelephoneUtil;

import java.util.Collection;
import java.util.Map;

/**
 * 常用判断与换算
 */
public class Utils {

    /** null、空串（含只有空白）、空集合、空 Map 都算空 */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return o.toString().trim().length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        return false;
    }

    public static boolean isNumber(String s) {
        return s != null && s.matches("^-?\\d+(\\.\\d+)?$");
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 屏幕宽度（像素） */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 卡槽 slot（0、1）的 IMEI，取不到时为空串 */
    public static String getImei(Context context, int slot) {
        return TelephoneUtil.call(context, "getImei", slot);
    }
}
