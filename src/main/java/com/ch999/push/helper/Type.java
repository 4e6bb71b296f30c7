/*
 * Int codes for staff kinds and the app type, plus a bundle key for passing a staff type. Several
 * codes share a value (USER and DG are both 1), so a stored int alone cannot tell which was meant.
 */
package com.ch999.push.helper;

public class Type {
    public static final String BUNDLE_STAFF_TYPE = "STAFF_TYPE";
    public static final int NULL = 0;
    public static final int STAFFTYPE_USER = 1;
    public static final int STAFFTYPE_DG = 1;
    public static final int STAFFTYPE_OA = 2;
    public static final int STAFFTYPE_YJ = 4;
    public static final int STAFFTYPE_JS = 13;
    public static final int STAFFTYPE_WL = 6;
    public static final int STAFFTYPE_PC_CUSTOM = 0;
    public static final int STAFFTYPE_DG_ZY = -1;
    public static final int APP_TYPE_ANDROID = 1;
}
