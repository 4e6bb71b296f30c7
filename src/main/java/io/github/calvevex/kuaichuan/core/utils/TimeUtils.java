package io.github.calvevex.kuaichuan.core.utils;

import java.util.Calendar;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 当前时段：0 早上（5-11 点），1 中午和下午（11-18 点），2 晚上
     */
    public static int getTimeDivideType() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour < 11) {
            return 0;
        } else if (hour >= 11 && hour < 18) {
            return 1;
        }
        return 2;
    }
}
