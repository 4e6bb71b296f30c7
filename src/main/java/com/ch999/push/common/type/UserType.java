/*
 * ChatRecoreOperation.updataTipMessag filters on tip (2) to find end-of-session notices.
 */
package com.ch999.push.common.type;

public class UserType {
    /**
     * 客户自己：0
     */
    public static final int me = 0;

    /**
     * 客户：1
     */
    public static final int user = 1;

    /**
     * 中间提示：2
     */
    public static final int tip = 2;
}
