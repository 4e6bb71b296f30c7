/*
 * Declares the chat presenter actions: joining a queue, warnings, paged history and read marking.
 */
package com.ch999.push.preserten;

public interface IChatPrsenter {
     void addMessageQuery();

     void GetWarnInfo();

     void getChatCustomerRecord(int currentPage, String staffid);

     void SetMsgIsRead(String locMsgID);

     void SetMsgRead(String userId, String staffID);
}
