package com.ch999.push.common.type;

/**
 * 消息状态
 */
public enum MsgStatusEnum {

    /**
     *草稿
     */
    draft(-1),

    /**
     * 待服务端回应
     */
    sending(0),

    /**
     * 服务器成功收到
     */
    success(1),

    /**
     * 失败 或者被拒收
     */
    fail(2),

    /**
     * 消息已读
     */
    read(3),

    /**
     * 消息未读
     */
    unread(4);

    /**
     * Fixed per constant and independent of ordinal, so the declaration order can change without
     * altering the numbers.
     */
    private int value;

    private MsgStatusEnum(int value) {
        this.value = value;
    }

    /**
     * 根据value获取对应类型，未匹配时返回sending
     * @param status 状态值
     * @return 对应的状态
     */
    public static MsgStatusEnum statusOfValue(int status) {
        // Linear scan over all constants. An unknown value, for example 7, yields sending rather
        // than null, so an unmatched status cannot be detected from the result.
        MsgStatusEnum[] array = values();

        for (MsgStatusEnum stat : array) {
            if (stat.getValue() == status) {
                return stat;
            }
        }

        return sending;
    }

    /**
     * 获取状态的int值
     *
     * @return 值
     */
    public final int getValue() {
        return value;
    }

}
