package com.ch999.push.common.type;

/**
 * CUSTOM_PC (0) switches getAllPersonalChatMessage to its single-user query. That class's
 * QueueType filters also use this value.
 */
public class QueueType {
    /**
     * 自己找客服
     */
    public static final int CUSTOM_PC = 0;
    /**
     * 客服找客户：1<br />
     */
    public static final int CUSTOM_STAFF = 1;

    /**
     * 计时：2<br />
     */
    public static final int JISHI = 2;
}
