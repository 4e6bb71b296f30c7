/*
 * Int status codes from -1 to 3. They use the same names and values as MsgStatus but differ from
 * MsgStatusEnum, where 0 means sending.
 */
package com.ch999.push.common.type;

public class MessageStatus {
    /**
     * 状态：发送失败
     */
    public static final int SEND_FAIL = -1;
    /**
     * 状态：删除
     */
    public static final int DELETE = 0;
    /**
     * 状态：发送成功
     */
    public static final int SEND_SUCCESS = 1;
    /**
     * 状态：读取
     */
    public static final int READ = 2;

    /**
     * 状态：发送中
     */
    public static final int SEND_SENDING = 3;


}
