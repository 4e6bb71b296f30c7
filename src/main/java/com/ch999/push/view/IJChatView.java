/*
 * Generic callback contract for the chat message flow: the outcome of sending a message, received
 * messages of type T or an error text, blacklist status, and comment submission success.
 */
package com.ch999.push.view;

import com.ch999.push.mode.bean.SendResponeEntity;

public interface IJChatView<T> extends IJChatBaseView {
    /**
     * 发送消息失败
     */
    void sendMsgFail(String result, String mMessageId, String mTime);

    /**
     * 收到消息显示
     */
    void onAddQuerySuccess(T result);

    /**
     * 收到异常消息显示
     */
    void onAddQueryFail(String reslut);

    /**
     * 发送消息返回成功
     */
    void sendMsgSuccess(String reslut, String mTime, SendResponeEntity sendResponeEntity);

    /**
     * 获取黑名单信息
     */
    void getBlackInfo(boolean isBlack, String blackReason);

    /**
     * 提交评价成功
     */
    void psotCommentSuccess(String mMessageId);
}
