/*
 * String keys for values stored through SharePrefUtil. The fields are public, static and not
 * final.
 */
package com.ch999.detect.constant;

public class SpType {
    public static String KEY_POSATION="posation";
    /**
     * Same value as KEY_POSATION, so both keys read and write one stored entry.
     */
    public static String KEY_IS_FOOT_POSATION="posation";
    public static String KEY_PHONE_GOOGS="goods";
    public static String KEY_BAND_ID="band_id";
    public static String KEY_PHONE_PID="PID";
    public static String KEY_BJGZ="key_phone_bjkz";
    public static String KEY_PHONE_DATA="key_phone_data";
    public static String KEY_COUNT="KEY_COUNT";
    public static String KEY_DATE="key_date";
    public static String KEY_IS_POSATION_ZEROR="key_is_posation_zeror";

}
