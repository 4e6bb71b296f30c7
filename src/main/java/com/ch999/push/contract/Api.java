/*
 * Holds the endpoint addresses for the chat client: each message and user endpoint is the shared
 * message-center base plus a path, while image upload points to a separate handler address.
 */
package com.ch999.push.contract;

public class Api {
    public final static String HTTP_API="https://msgcenter.chatapp.example/api/";
    public final static String GetAppChatRecord=HTTP_API+"msg/GetAppChatRecord";//获取聊天记录
    public final static String AddQueue=HTTP_API+"msg/AddQueue";//添加队列
    public final static String SendMsg=HTTP_API+"msg/SendMsg";//发送消息
    public final static String UpdataImage="https://www.chatapp.example/m/app/3_0/UserHandler.ashx";//上传图片
    public final static String setMsgStatus =HTTP_API+"msg/setMsgStatus" ;//客户已读消息发送
    public static String GetAppEvaluateTag =HTTP_API+"User/GetAppEvaluateTag" ;//获取评价

}
