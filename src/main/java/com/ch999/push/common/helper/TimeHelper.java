/*
 * Formats millisecond timestamps as date, time, weekday and chat labels in the default time zone
 * and locale, and turns year, month and day values back into millis. The chat-label methods
 * compare a timestamp with the current time and walk down a ladder: the same calendar day gives
 * the clock time, then 昨天, then a weekday name, then a full date. isSameDay compares yyyy-MM-dd
 * strings from getTime, while getBetweenDay counts whole 24-hour spans, so these two use different
 * notions of a day. Each SimpleDateFormat is built inside the call that uses it; the only shared
 * state is the constants and the dayNames table.
 */
package com.ch999.push.common.helper;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeHelper {


    /** <li> <strong>日期:</strong> yyyy-MM-dd  </li>*/
    public static final String DF_YYYY_MM_DD = "yyyy-MM-dd";

    /** <li> <strong>日期:</strong> MM-dd HH:mm  </li>*/
    public static final String DF_MM_DD_HH_MM = "MM-dd HH:mm";

    /** <li> <strong>日期:</strong> yyyy-MM-dd HH:mm:ss  </li>*/
    public static final String DF_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /** <li> <strong>日期:</strong> yyyy-MM-dd HH:mm  </li>*/
    public static final String DF_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";

    /** <li> <strong>时间:</strong> HH:mm  </li>*/
    public static final String DF_HH_MM = "HH:mm";

    /** <li> <strong>时间:</strong> HH:mm:ss  </li>*/
    public static final String DF_HH_MM_SS = "HH:mm:ss";


    /**
     * Millisecond units; only hourMillis is read elsewhere, by formatMillis, to decide whether an
     * hours field is shown.
     */
    private static final long secondMillis = 1000;
    private static final long minuteMillis = 60 * secondMillis;
    private static final long hourMillis = 60 * minuteMillis;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because SUNDAY is 1: index 0 is Sunday and index
     * 6 is Saturday.
     */
    static String[] dayNames = new String[] { "周日", "周一", "周二", "周三", "周四",
            "周五", "周六" };


    /**
     * List label: HH:mm for today, 昨天 for one full day back, a weekday name for two to six full
     * days, else yyyy-MM-dd. Day counts come from getBetweenDay, so 30 hours ago gives 1, while 9
     * hours ago on the previous calendar day gives 0, which matches neither branch and falls to
     * the date; future times give a negative count and also the date.
     */
    public static String formatTime(long lastTime){
        String result;
        if(lastTime<0){
            throw new IllegalArgumentException("格式化的时间不能小于零");
        }
        if(isSameDay(getCurrentTimeMillis(),lastTime)){
            SimpleDateFormat sdf = new SimpleDateFormat(DF_HH_MM);
            result = sdf.format(lastTime);
        }else {
            int day = getBetweenDay(getCurrentTimeMillis(),lastTime);
            if(day ==1){
                result = "昨天";
            }else if(day >1 && day <7 ){
                result = getWeek(lastTime,0);
            }else {
                result = formatDateTime(lastTime, DF_YYYY_MM_DD);
            }
        }
        return result;
    }

    /**
     * Same ladder as formatTime, but the yesterday and weekday branches also append HH:mm, and the
     * fallback pattern includes the time; for example, three full days back gives the weekday
     * name, a space and the time.
     */
    public static String formatTimeChat(long lastTime){
        String result;
        if(lastTime<0){
            throw new IllegalArgumentException("格式化的时间不能小于零");
        }
        if(isSameDay(getCurrentTimeMillis(),lastTime)){
            SimpleDateFormat sdf = new SimpleDateFormat(DF_HH_MM);
            result = sdf.format(lastTime);
        }else {
            int day = getBetweenDay(getCurrentTimeMillis(),lastTime);
            if(day ==1){
                result = "昨天 "+new SimpleDateFormat(DF_HH_MM).format(lastTime);
            }else if(day >1 && day <7 ){
                result = getWeek(lastTime,0)+" "+new SimpleDateFormat(DF_HH_MM).format(lastTime);
            }else {
                result = formatDateTime(lastTime, DF_YYYY_MM_DD_HH_MM);
            }
        }
        return result;
    }


    public static long getCurrentTimeMillis(){
        return System.currentTimeMillis();
    }

    /**
     * Compares the two instants as yyyy-MM-dd strings in the default time zone, so 23:59 and 00:01
     * of the next day differ though only two minutes apart. The non-short-circuit | evaluates both
     * checks, with the same outcome as ||.
     */
    public static boolean isSameDay(long oldTime,long newTime){
        if(oldTime < 0 | newTime < 0){
            throw new IllegalArgumentException("格式化的oldTime或newTime者时间不能小于零");
        }
        String ds1 = getTime(oldTime);
        String ds2 = getTime(newTime);
        if(!ds1.equals(ds2)){
            return false;
        }
        return true;
    }

    /**
     * <li>根据参数格式化时间</li>
     *
     */
    public static String getTime(long timeInMillis) {
        if(timeInMillis < 0){
            throw new IllegalArgumentException("格式化的时间不能小于零");
        }
        // Fixed to yyyy-MM-dd; isSameDay depends on this pattern to compare calendar days.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DF_YYYY_MM_DD);
        return getTime(timeInMillis, dateFormat);

    }

    /**
     * <li>根据参数格式化时间</li>
     *
     */
    public static String getTime(long timeInMillis,
                                 SimpleDateFormat dateFormat) {
        if(timeInMillis < 0){
            throw new IllegalArgumentException("格式化的时间不能小于零");
        }
        return dateFormat.format(new Date(timeInMillis));

    }


    /**
     * <li>根据intMsTime和字符串格式格式化日期</li>
     *
     * @return 日期字符串
     */
    public static String formatDateTime(long timeInMillis,
                                        String formater) {
        if(timeInMillis < 0){
            throw new IllegalArgumentException("格式化的时间不能小于零");
        }
        // The pattern comes from the caller, so an invalid one makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(formater);
        return sdf.format(new Date(timeInMillis));
    }


    /**
     * <li>根据毫秒值返回时分秒形式字符串类似 01:45:30</li>
     *
     * @param duration
     * @return 01:45:30
     */
    public static CharSequence formatMillis(long duration) {

        // Clearing puts the calendar at the epoch in local time, so after adding the duration the
        // minute and second fields equal the duration's own. The int cast limits the duration to
        // Integer.MAX_VALUE ms.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.add(Calendar.MILLISECOND, (int) duration);
        // Hours appear only for an hour or more: 90,000 ms holds 0 whole hours and gives mm:ss,
        // "01:30". The hour field is a time of day, so it does not count past one day.
        return DateFormat.format((duration / hourMillis) > 0 ? "kk:mm:ss"
                : "mm:ss", c);
    }

    /**
     * <li>比较两个毫秒数之间的相差多少天</li>
     *
     */
    public static int getBetweenDay(long startTime, long endTime){
        if(startTime < 0 | endTime< 0){
            throw new IllegalArgumentException("格式化的startTime或者endTime时间不能小于零");
        }
        // Both calendars are built from the inputs and read straight back, so the result is
        // (startTime - endTime) / 86,400,000 truncated toward zero: 3 days and 5 hours gives 3,
        // and an end after the start gives a negative count. Calendar day boundaries play no part.
        Calendar startCalendar = new GregorianCalendar();
        startCalendar.setTime(new Date(startTime));

        Calendar endCalendar = new GregorianCalendar();
        endCalendar.setTime(new Date(endTime));

        long s = 24 * 60 * 60 * 1000l;

        return (int) ((startCalendar.getTimeInMillis() - endCalendar
                .getTimeInMillis()) / s);
    }

    /**
     * <li>将yyyy-MM-dd日期格式转为毫秒数</li>
     *
     */
    public static long getMillis(String dateString) {
        // Splitting on "-" needs at least three parts, read as year, month and day; further parts
        // are ignored, and a non-numeric part makes Integer.parseInt throw NumberFormatException.
        String[] date = dateString.split("-");
        if(date.length < 3){
            throw new IllegalArgumentException("要格式化的时间不正确");
        }
        return getMillis(date[0], date[1], date[2]);
    }

    /**
     * <li>将年月日时间转为为毫秒数</li>
     *
     * @param year
     *            2009
     * @param month
     *            从1至12
     * @param day
     *            日
     */
    public static long getMillis(int year, int month, int day) {
        // Month is 1-based and is shifted to the calendar's 0-based month; the result is midnight
        // at the start of that day in the default time zone.
        if(year < 0 | month < -1 | month > 12 | day < 0 | day > 31){
            throw new IllegalArgumentException("输入的year、month或者day有问题");
        }
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1,day);
        return calendar.getTimeInMillis();
    }

    /**
     * <li>将yyyy-MM-dd日期格式转为毫秒数</li>
     *
     * @param year
     *            2009
     * @param month
     *            从1至12
     * @param day
     *            日
     * @return 毫秒数
     */
    public static long getMillis(String year, String month, String day) {
        return getMillis(Integer.parseInt(year), Integer.parseInt(month),
                Integer.parseInt(day));
    }

    /**
     * <li>获得当前毫秒数</li>
     *
     */
    public static long getNow() {
        // Gives the same value as getCurrentTimeMillis.
        GregorianCalendar now = new GregorianCalendar();
        return now.getTimeInMillis();
    }

    /**
     * <li>将毫秒数转为日期字符串形式：yyyy-MM-dd</li>
     *
     */
    public static String getDate(long millis) {
        if(millis < 0){
            throw new IllegalArgumentException("格式化的时间不能小于零");
        }
        Date date = new Date(millis);
        return getYYMMDD(date);
    }
    private static String getYYMMDD(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    /**
     * <li>获得日期是星期几,0今天，-1昨天，1明天，以此类推</li>
     *
     */
    public static String getWeek(long timeStamp, int days) {
        if(timeStamp<0){
            throw new IllegalArgumentException("格式化的时间不能小于零");
        }
        String Week = null;
        // Adding to DATE carries across month and year boundaries before the weekday is read;
        // formatTime passes 0, which names the timestamp's own weekday.
        Calendar cd = Calendar.getInstance();
        cd.setTime(new Date(timeStamp));
        cd.add(Calendar.DATE, days);// 偏移 days 天
        int mydate = cd.get(Calendar.DAY_OF_WEEK);
        if (mydate == Calendar.SUNDAY) {
            Week = "周日";
        } else if (mydate == Calendar.MONDAY) {
            Week = "周一";
        } else if (mydate == Calendar.TUESDAY) {
            Week = "周二";
        } else if (mydate == Calendar.WEDNESDAY) {
            Week = "周三";
        } else if (mydate == Calendar.THURSDAY) {
            Week = "周四";
        } else if (mydate == Calendar.FRIDAY) {
            Week = "周五";
        } else if (mydate == Calendar.SATURDAY) {
            Week = "周六";
        }
        return Week;
    }

    /**
     * <li>获得今天日期字符串形式：yyyy-MM-dd</li>
     *
     */
    public static String getTodayData() {
        return getDate(getNow());
    }

    /**
     * <li>获得昨天日期字符串形式：yyyy-MM-dd</li>
     *
     */
    public static String getYesData() {
        // One day is subtracted as a fixed 86,400,000 ms; this and the seven-day product in
        // getBeforeWorkData, 604,800,000, both fit in int, so the int arithmetic does not
        // overflow.
        return getDate(getNow() - 24 * 60 * 60 * 1000);
    }

    /**
     * <li>获得前天日期字符串形式：yyyy-MM-dd</li>
     *
     */
    public static String getBeforeYesData() {
        return getDate(getNow() - 24 * 60 * 60 * 1000-24 * 60 * 60 * 1000);
    }

    /**
     * <li>获得一周前</li>
     *
     */
    public static String getBeforeWorkData() {
        return getDate(getNow() - 24 * 60 * 60 * 1000 * 7);
    }


    /**
     * Chat bubble label built from calendar fields, not elapsed time: HH:mm for the same date, 昨天
     * plus time for the previous date in the same month, a weekday plus time for 2 to 6 days back
     * in the same week of the month unless that day is Sunday, otherwise a month-day form; a
     * different year uses the form with the year.
     */
    public static String getNewChatTime(long timesamp) {
        String result;
        String am_pm="";

        Calendar todayCalendar = Calendar.getInstance();
        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTimeInMillis(timesamp);

        // The hour ranges are disjoint and cover 0 to 23, so exactly one of these separate ifs
        // sets the label: 0-5 凌晨, 6-11 早上, 12 中午, 13-17 下午, 18-23 晚上.
        int hour = otherCalendar.get(Calendar.HOUR_OF_DAY);
        if(hour>=0 && hour<6){
            am_pm="凌晨";
        }if(hour>=6 && hour<12){
            am_pm="早上";
        }if(hour==12){
            am_pm="中午";
        }if(hour>12 && hour<18){
            am_pm="下午";
        }if(hour>=18){
            am_pm="晚上";
        }

        // The label and the Chinese characters are not pattern letters, so SimpleDateFormat copies
        // them as literal text; hour 15 gives 下午 followed by 15:mm, since HH stays on the 24-hour
        // clock.
        String timeFormat = "M月d日 "+am_pm+"HH:mm";
        String yearTimeFormat = "yyyy年M月d日 "+am_pm+"HH:mm";

        boolean yearTemp = todayCalendar.get(Calendar.YEAR)==otherCalendar.get(Calendar.YEAR)?true:false;
        if(yearTemp){
            int todayMonth = todayCalendar.get(Calendar.MONTH);
            int otherMonth = otherCalendar.get(Calendar.MONTH);
            if(todayMonth==otherMonth){//表示是同一个月
                // Difference of day-of-month numbers within one month; a future timestamp gives a
                // negative value and reaches default. A different month skips this switch, so the
                // last day of the previous month gets the month-day form, not 昨天.
                int temp = todayCalendar.get(Calendar.DATE) - otherCalendar.get(Calendar.DATE);
                switch (temp) {
                    case 0:
                        result = getHourAndMin(timesamp);
                        break;
                    case 1:
                        result = "昨天 "+getHourAndMin(timesamp);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // WEEK_OF_MONTH follows the locale's first day of the week, so whether two
                        // dates share a week depends on the locale.
                        int dayOfMonth = otherCalendar.get(Calendar.WEEK_OF_MONTH);
                        int todayOfMonth = todayCalendar.get(Calendar.WEEK_OF_MONTH);

                        if(dayOfMonth==todayOfMonth){//表示是同一周
                            int dayOfWeek = otherCalendar.get(Calendar.DAY_OF_WEEK);
                            if(dayOfWeek!=Calendar.SUNDAY){//判断当前是不是星期日
                                // The weekday name and the time are joined with no space, unlike
                                // the 昨天 branch.
                                result = dayNames[otherCalendar.get(Calendar.DAY_OF_WEEK)-1]+getHourAndMin(timesamp);
                            }else{
                                result = getTime(timesamp,timeFormat);
                            }

                        }else{
                            result = getTime(timesamp,timeFormat);
                        }
                        break;
                    default:
                        result = getTime(timesamp,timeFormat);
                        break;
                }
            }else{
                result = getTime(timesamp,timeFormat);
            }
        }else{
            result = getYearTime(timesamp,yearTimeFormat);
        }


        return result;
    }

    public static String getHourAndMin(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }

    /**
     * Formats with the caller's pattern and no negative check, unlike the overload taking a
     * SimpleDateFormat; getYearTime below formats the same way.
     */
    public static String getTime(long time,String timeFormat) {
        SimpleDateFormat format = new SimpleDateFormat(timeFormat);
        return format.format(new Date(time));
    }

    public static String getYearTime(long time,String yearTimeFormat) {
        SimpleDateFormat format = new SimpleDateFormat(yearTimeFormat);
        return format.format(new Date(time));
    }


}
