/*
 * Groups a chat message, a boolean flag and an auto-message payload whose four strings are
 * package-private.
 */
package com.ch999.push.common.mode.respon;

import com.ch999.push.common.mode.ChatMessageEntity;

public class SendMsgEntity {

    public ChatMessageEntity MsgData;
    public boolean isWord;
    public AutoMsgEntity AutoMsg;

    public class AutoMsgEntity {
        String UserHead;
        String UserName;
        String UserID;
        String MsgContnet;
    }
}
