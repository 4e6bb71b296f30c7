package com.ch999.detect.constant;

/**
 * 检测模块总线消息（以 ordinal() 作 BusEvent 的 action）
 */
public enum EventType {
    //重置检测
    MSG_ONCLICK_RESET,
    //机型选择成功
    MSG_SELECT_JIXIN_SUCCESS
}
