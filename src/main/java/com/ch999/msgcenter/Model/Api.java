/*
 * Holds the message center base URL and the two endpoint URLs built from it.
 */
package com.ch999.msgcenter.Model;

public class Api {

    public final static String HTTP_API = "http://msgcenter.shop.example/api/msg/";
    public static String MsgCenter=HTTP_API+"UserMSGList";
    public static String GetAppChatList = HTTP_API + "GetAppChatList";

}
