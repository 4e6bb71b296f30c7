/*
 * Converts push messages and JSON strings into ChatMessageEntity objects, and creates new outgoing
 * messages for the current user. The constructor reads the user's info once through BaseInfo,
 * caching the face URL and keeping the BaseData for later ID and name reads. pressPushJson picks
 * one of the JSON converters by queue type; the other converters can be called directly. Each
 * method returns a new, unmanaged entity and stores nothing.
 */
package com.ch999.push.common.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.push.common.type.MsgStatus;
import com.ch999.push.common.type.MsgType;
import com.ch999.push.common.type.QueueType;
import com.ch999.push.common.type.UserType;
import com.ch999.push.mode.PushMessageEntity;
import com.ch999.util.BaseData;
import com.ch999.util.BaseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatMessageHelper {
    private final String mUserId;
    private String mFromeHead;
    private final BaseData mInfo;
    private Context mContext;


    /**
     * mFromeHead is copied once here, so a later change of the user's face URL is not seen until a
     * new helper is made.
     */
    public ChatMessageHelper(Context context) {
        mContext = context;
        mInfo = BaseInfo.getInstance(mContext).getInfo();
        mFromeHead = mInfo.getFaceUrl();
        mUserId = mInfo.getUserId();
    }

    public ChatMessageEntity createChatMessageEntity() {
        return createChatMessageEntity(MsgType.TEXT);
    }

    /**
     * Copies the push fields one to one. Long.parseLong throws NumberFormatException when msgdate
     * is null or not a plain integer: "12345" gives 12345, but "12.5" fails. The + "" turns the
     * user IDs into their string form.
     */
    public ChatMessageEntity pushMessageToEntity(PushMessageEntity messageEntity) {
        ChatMessageEntity msg = new ChatMessageEntity();
        msg.setFromUserHead(mFromeHead);
        msg.setMsgID(messageEntity.getMsgid());
        msg.setMsgDate(Long.parseLong(messageEntity.getMsgdate()));
        msg.setMsgType(messageEntity.getMsgType());
        msg.setMsgContent(messageEntity.getContent());
        msg.setToUserID(messageEntity.getTouserid() + "");
        msg.setToUserHead(messageEntity.getTouserhead());
        msg.setToUserName(messageEntity.getTousername());
        msg.setFromUserID(messageEntity.getFromuserid() + "");
        msg.setFromUserHead(messageEntity.getFromuserhead());
        msg.setFromUserName(messageEntity.getFromusername());
        msg.setUrl(messageEntity.getUrl());
        msg.setQueueType(messageEntity.getQuereyType());
        msg.setUserType(messageEntity.getUsertype());
        return msg;
    }

    /**
     * Creates a new outgoing message with a fresh UUID ID, the current time in milliseconds,
     * status SEND_SENDING and user type me. The sender fields come from the current user.
     */
    public ChatMessageEntity createChatMessageEntity(int type) {
        ChatMessageEntity beanChat = new ChatMessageEntity();

        beanChat.setUserType(UserType.me);
        beanChat.setMsgDate(System.currentTimeMillis());
        beanChat.createMesID();
        beanChat.setMsgType(type);
        beanChat.setMsgStatus(MsgStatus.SEND_SENDING);
        beanChat.setFromUserHead(mFromeHead);
        beanChat.setFromUserID(mInfo.getUserId());
        beanChat.setFromUserName(mInfo.getUserName());
        return beanChat;
    }

    /**
     * Queue type CUSTOM_PC is read as PC JSON and CUSTOM_STAFF as OA JSON. Any other value returns
     * an empty entity with no ID, not null.
     */
    public ChatMessageEntity pressPushJson(String content, int queueType) {
        ChatMessageEntity beanChat = new ChatMessageEntity();
        // Exceptions from the converters, such as a JSON parse failure, pass up to the caller.
        switch (queueType) {
            case QueueType.CUSTOM_PC:
                beanChat = customPCToChatBean(content);
                break;
            case QueueType.CUSTOM_STAFF:
                beanChat = customOAToChatBean(content);
                break;
            default:
                break;
        }
        return beanChat;
    }

    /**
     * Puts the message's sender into the ToUser fields and marks it UserType.user. MsgID,
     * FromUserID and QueueID stay null, so the caller must set an ID before storing the entity
     * under its primary key.
     */
    public ChatMessageEntity jishiToChatBean(PushMessageEntity jishiEntity) {
        ChatMessageEntity beanChat = new ChatMessageEntity();
        beanChat.setFromUserHead(mFromeHead);
        beanChat.setMsgDate(Long.parseLong(jishiEntity.getMsgdate()));
        beanChat.setMsgType(jishiEntity.getMsgType());
        beanChat.setMsgContent(jishiEntity.getContent());
        beanChat.setToUserID(jishiEntity.getFromuserid() + "");
        beanChat.setToUserHead(jishiEntity.getFromuserhead());
        beanChat.setUserType(UserType.user);
        return beanChat;
    }

    /**
     * Reads the camelCase keys msgType, content, headimg, queueId, msgid and time. getInteger
     * gives null when msgType is missing, and unboxing that null into setMsgType throws
     * NullPointerException.
     */
    public ChatMessageEntity customOAToChatBean(String content) {

        JSONObject siliaoEntity = JSON.parseObject(content);

        ChatMessageEntity beanChat = new ChatMessageEntity();
        beanChat.setFromUserHead(mFromeHead);
        beanChat.setMsgType(siliaoEntity.getInteger("msgType"));
        beanChat.setUserType(UserType.user);
        beanChat.setMsgContent(siliaoEntity.getString("content"));
        beanChat.setToUserHead(siliaoEntity.getString("headimg"));
        beanChat.setQueueID(siliaoEntity.getString("queueId"));
        beanChat.setMsgID(siliaoEntity.getString("msgid"));
        String time = siliaoEntity.getString("time");
        // Parses in the device's default time zone; Locale.CHINA only picks the format symbols. A
        // missing or malformed time is caught below, and MsgDate stays 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = format.parse(time);
            long millionSeconds = date.getTime();
            beanChat.setMsgDate(millionSeconds);
        } catch (Exception e) {

        }
        return beanChat;
    }

    /**
     * OA2OA通信
     */
    public ChatMessageEntity customOAToOABean(String content) {

        // Unlike customOAToChatBean, this reads all-lowercase keys and takes sender, receiver,
        // user type and time from the JSON rather than from the current user. msgdate must be a
        // millisecond count in string form, and a missing usertype, msgtype or msgdate throws.
        JSONObject siliaoEntity = JSON.parseObject(content);

        ChatMessageEntity beanChat = new ChatMessageEntity();
        beanChat.setFromUserHead(siliaoEntity.getString("fromuserhead"));
        beanChat.setFromUserName(siliaoEntity.getString("fromusername"));
        beanChat.setFromUserID(siliaoEntity.getString("fromuserid"));
        beanChat.setQueueID(siliaoEntity.getString("queueid"));
        beanChat.setUserType(siliaoEntity.getInteger("usertype"));
        beanChat.setMsgType(siliaoEntity.getInteger("msgtype"));
        beanChat.setToUserHead(siliaoEntity.getString("touserhead"));
        beanChat.setToUserID(siliaoEntity.getString("touserid"));
        beanChat.setToUserName(siliaoEntity.getString("tousername"));
        beanChat.setMsgDate(Long.parseLong(siliaoEntity.getString("msgdate")));
        beanChat.setMsgID(siliaoEntity.getString("msgid"));
        beanChat.setMsgContent(siliaoEntity.getString("content"));
        return beanChat;
    }

    /**
     * PC通信
     */
    public ChatMessageEntity customPCToChatBean(String content) {

        // Reads only msgType, content and StaffHeadImg; the time is the moment of conversion, and
        // MsgID and QueueID stay null.
        JSONObject siliaoEntity = JSON.parseObject(content);

        ChatMessageEntity beanChat = new ChatMessageEntity();
        beanChat.setFromUserHead(mFromeHead);
        beanChat.setMsgType(siliaoEntity.getInteger("msgType"));
        beanChat.setUserType(UserType.user);
        beanChat.setMsgDate(System.currentTimeMillis());
        beanChat.setMsgContent(siliaoEntity.getString("content"));
        beanChat.setToUserHead(siliaoEntity.getString("StaffHeadImg"));
        return beanChat;
    }

}
