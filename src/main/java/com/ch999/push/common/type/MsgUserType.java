/*
 * Mirrors UserType value for value, so either class matches the same stored int.
 */
package com.ch999.push.common.type;

public class MsgUserType {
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
