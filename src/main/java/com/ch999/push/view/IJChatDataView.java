/*
 * Callbacks through which chat data requests report their results to the view: product info,
 * evaluation data, warning messages, and paged chat records for customers and the service center.
 */
package com.ch999.push.view;

import com.ch999.push.mode.ProChatData;

public interface IJChatDataView extends IJChatBaseView {
    /**
     * 获取商品信息成功
     */
    void getSellProductInfoSuccess(ProChatData proChatData);

    /**
     * 获取评价信息成功
     */
    void getEvaluateInfoSuccess(Object data);

    /**
     * 获取提醒信息
     */
    void GetWarnInfo(String type, String msg);

    /**
     * 获取用户聊天记录成功
     */
    void getChatCustomerRecordSuccess(Object obj, int page);

    /**
     * 获取服务中心聊天记录成功
     */
    void getChatUserRecordScuccess(Object obj, int page);
}
