/*
 * Integer codes 1 to 5 for client device kinds, held as plain constants.
 */
package com.ch999.push.common.type;

public class DeviceType {
    public static final int WEB = 1;
    public static final int M = 2;
    public static final int IOS = 3;
    public static final int ANDROID = 4;
    public static final int WEICHAT = 5;
}
