package com.ch999.commonModel.chat;

import java.io.Serializable;

/**
 * 打开聊天页的参数（extra "extras_queue_type"）：会话类型、对方（用户或客服）的 id 与名字、商品、排队号、客服类型与状态
 */
public class ChatExtrasEntity implements Serializable {
    /** 会话类型：0 二手用户私信，1 指定客服，2 客服排队 */
    public int quereyType;
    public String toChatUserIDOrStaffID;
    public String toChatUserNameOrStaffName;
    public int productID;
    public String queueid;
    public int stafftype;
    public int staffstatus;
}
