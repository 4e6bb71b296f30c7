/*
 * Int codes 0 to 7 for kinds of message content. Both 0 and 3 mean text, so a check against only
 * one of these constants misses the other.
 */
package com.ch999.push.common.type;

public class MsgType {
    /**
     * 文本：0
     */
    public static final int TEXT_0 = 0;

    /**
     * 图片：1
     */
    public static final int IMAG = 1;

    /**
     * 连接：2
     */
    public static final int LINK = 2;

    /**
     * 文本：3
     */
    public static final int TEXT = 3;

    /**
     * 录音：4
     */
    public static final int RECORD = 4;

    /**
     * 音频：5
     */
    public static final int AUDIO = 5;

    /**
     * 视频：6
     */
    public static final int VIDEO = 6;

    /**
     * 订单：7
     */
    public static final int ORDER = 7;
}
