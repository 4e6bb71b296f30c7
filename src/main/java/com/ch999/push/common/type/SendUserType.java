/*
 * Same codes as SendType: 0 for user, 1 for staff.
 */
package com.ch999.push.common.type;

public class SendUserType {
    /**
     * 用户
     */
    public static final int USER = 0;

    /**
     * 员工
     */
    public static final int STAFF = 1;
}
