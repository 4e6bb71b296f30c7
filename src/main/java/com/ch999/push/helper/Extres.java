/*
 * Holds one static, non-final string key, "action", for use as an extra name.
 */
package com.ch999.push.helper;

public class Extres {
    public static String EXTRE_ACTION = "action";
}
