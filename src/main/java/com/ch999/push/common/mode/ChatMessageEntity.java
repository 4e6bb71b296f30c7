/*
 * Stores one chat message as a Realm object keyed by MsgID, with sender and receiver IDs, names
 * and heads, queue data, time, status, type, content and media fields. Each public getter and
 * setter goes through a matching realmGet$ or realmSet$ method. A Realm-managed proxy subclass can
 * override those methods to read and write the database, while a plain instance made with new just
 * uses the fields. createMesID fills the key, and clone makes a field-by-field copy.
 * ChatMessageHelper in the same package builds these objects from push messages and JSON.
 */
package com.ch999.push.common.mode;

import io.realm.ChatMessageEntityRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.UUID;

public class ChatMessageEntity  extends RealmObject implements Serializable, Cloneable,
        ChatMessageEntityRealmProxyInterface {


    /**
     * Realm primary key, so two stored messages cannot share a MsgID; objects built without
     * createMesID or setMsgID leave it null.
     */
    @PrimaryKey
    protected String MsgID;

    private String FromUserHead;
    private int QueueType;
    private String QueueID;
    /**
     * Public, unlike the other fields; outside code should still use getFromUserName and
     * setFromUserName so a managed instance is read and written through its accessors.
     */
    public String FromUserName;
    private String FromUserID;
    private String OpenID;
    private String ToUserHead;
    private String ToUserName;
    private String ToUserID;
    /**
     * Milliseconds since the epoch: ChatMessageHelper fills it from System.currentTimeMillis,
     * Date.getTime or a parsed number string, and leaves it 0 when a time string fails to parse.
     */
    private long MsgDate;
    /**
     * ChatMessageHelper sets MsgStatus.SEND_SENDING here for each new outgoing message.
     */
    private int MsgStatus;
    private String MsgContent;
    private int MsgType;
    /**
     * UserType.me for messages created locally by ChatMessageHelper, UserType.user for converted
     * incoming ones, or the JSON usertype value in customOAToOABean.
     */
    private int UserType;
    private int audiotime;
    /**
     * Read by isShowDateTip and written by setShowDateTip, which drop the get prefix; nothing here
     * sets it, so it starts false.
     */
    private boolean isShowDateTip;
    private String url;
    private int width;
    private int height;
    /**
     * Exposed as getIsEvaluate and setIsEvaluate; starts false.
     */
    private boolean isEvaluate;

    public boolean getIsEvaluate() {
        return realmGet$isEvaluate();
    }

    public void setIsEvaluate(boolean evaluate) {
        realmSet$isEvaluate(evaluate);
    }

    /**
     * A Realm proxy subclass runs this constructor too, and the instanceof check lets it attach
     * its object context; for an object made with new the check is false and nothing happens.
     */
    public ChatMessageEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * url, width and height are stored as given, with no check on range or format; width and
     * height default to 0.
     */
    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public int getWidth() {
        return realmGet$width();
    }

    public void setWidth(int width) {
        realmSet$width(width);
    }

    public int getHeight() {
        return realmGet$height();
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    public String getMsgID() {
        return realmGet$MsgID();
    }

    public void setMsgID(String msgID) {
        realmSet$MsgID(msgID);
    }

    public String getQueueID() {
        return realmGet$QueueID();
    }

    public void setQueueID(String queueID) {
        realmSet$QueueID(queueID);
    }

    public int getQueueType() {
        return realmGet$QueueType();
    }

    public void setQueueType(int queueType) {
        realmSet$QueueType(queueType);
    }

    public String getFromUserID() {
        return realmGet$FromUserID();
    }

    public void setFromUserID(String fromUserID) {
        realmSet$FromUserID(fromUserID);
    }

    public String getFromUserName() {
        return realmGet$FromUserName();
    }

    public void setFromUserName(String fromUserName) {
        realmSet$FromUserName(fromUserName);
    }

    public String getFromUserHead() {
        return realmGet$FromUserHead();
    }

    public void setFromUserHead(String fromUserHead) {
        realmSet$FromUserHead(fromUserHead);
    }

    public String getToUserID() {
        return realmGet$ToUserID();
    }

    public void setToUserID(String toUserID) {
        realmSet$ToUserID(toUserID);
    }

    public String getToUserName() {
        return realmGet$ToUserName();
    }

    public void setToUserName(String toUserName) {
        realmSet$ToUserName(toUserName);
    }

    public String getToUserHead() {
        return realmGet$ToUserHead();
    }

    public void setToUserHead(String toUserHead) {
        realmSet$ToUserHead(toUserHead);
    }

    public String getOpenID() {
        return realmGet$OpenID();
    }

    public void setOpenID(String openID) {
        realmSet$OpenID(openID);
    }

    public long getMsgDate() {
        return realmGet$MsgDate();
    }

    public void setMsgDate(long msgDate) {
        realmSet$MsgDate(msgDate);
    }

    public int getMsgStatus() {
        return realmGet$MsgStatus();
    }

    public void setMsgStatus(int msgStatus) {
        realmSet$MsgStatus(msgStatus);
    }

    public int getUserType() {
        return realmGet$UserType();
    }

    public void setUserType(int userType) {
        realmSet$UserType(userType);
    }

    public String getMsgContent() {
        return realmGet$MsgContent();
    }

    public void setMsgContent(String msgContent) {
        realmSet$MsgContent(msgContent);
    }

    public int getMsgType() {
        return realmGet$MsgType();
    }

    public void setMsgType(int msgType) {
        realmSet$MsgType(msgType);
    }

    public int getAudiotime() {
        return realmGet$audiotime();
    }

    public void setAudiotime(int audiotime) {
        realmSet$audiotime(audiotime);
    }

    public boolean isShowDateTip() {
        return realmGet$isShowDateTip();
    }

    public void setShowDateTip(boolean showDateTip) {
        realmSet$isShowDateTip(showDateTip);
    }

    /**
     * 生成随机UUID作为消息ID（保存为小写），并返回原始UUID字符串
     */
    public String createMesID() {
        // UUID.toString already gives lowercase hex digits in 8-4-4-4-12 groups, so the stored ID
        // and the returned string match.
        String string = UUID.randomUUID().toString();
        realmSet$MsgID(string.toLowerCase());
        return string;
    }

    /**
     * Object.clone copies each field as is; every field here is a primitive or an immutable
     * String, so the copy and the original share no mutable state through them.
     */
    @Override
    public Object clone() {
        ChatMessageEntity stu = null;
        try {
            stu = (ChatMessageEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }

    /**
     * The realmGet$ methods here satisfy ChatMessageEntityRealmProxyInterface; on an unmanaged
     * instance each simply returns its field, and every public getter above calls one of them
     * instead of the field.
     */
    @Override
    public String realmGet$FromUserHead() {
        return FromUserHead;
    }

    @Override
    public String realmGet$FromUserID() {
        return FromUserID;
    }

    @Override
    public String realmGet$FromUserName() {
        return FromUserName;
    }

    @Override
    public String realmGet$MsgContent() {
        return MsgContent;
    }

    @Override
    public long realmGet$MsgDate() {
        return MsgDate;
    }

    @Override
    public String realmGet$MsgID() {
        return MsgID;
    }

    @Override
    public int realmGet$MsgStatus() {
        return MsgStatus;
    }

    @Override
    public int realmGet$MsgType() {
        return MsgType;
    }

    @Override
    public String realmGet$OpenID() {
        return OpenID;
    }

    @Override
    public String realmGet$QueueID() {
        return QueueID;
    }

    @Override
    public int realmGet$QueueType() {
        return QueueType;
    }

    @Override
    public String realmGet$ToUserHead() {
        return ToUserHead;
    }

    @Override
    public String realmGet$ToUserID() {
        return ToUserID;
    }

    @Override
    public String realmGet$ToUserName() {
        return ToUserName;
    }

    @Override
    public int realmGet$UserType() {
        return UserType;
    }

    @Override
    public int realmGet$audiotime() {
        return audiotime;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public boolean realmGet$isEvaluate() {
        return isEvaluate;
    }

    @Override
    public boolean realmGet$isShowDateTip() {
        return isShowDateTip;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    /**
     * Each realmSet$ method assigns its field directly, with no null or range check; the public
     * setters above and createMesID write only through these.
     */
    @Override
    public void realmSet$FromUserHead(String fromUserHead) {
        this.FromUserHead = fromUserHead;
    }

    @Override
    public void realmSet$FromUserID(String fromUserID) {
        this.FromUserID = fromUserID;
    }

    @Override
    public void realmSet$FromUserName(String fromUserName) {
        this.FromUserName = fromUserName;
    }

    @Override
    public void realmSet$MsgContent(String msgContent) {
        this.MsgContent = msgContent;
    }

    @Override
    public void realmSet$MsgDate(long msgDate) {
        this.MsgDate = msgDate;
    }

    @Override
    public void realmSet$MsgID(String msgID) {
        this.MsgID = msgID;
    }

    @Override
    public void realmSet$MsgStatus(int msgStatus) {
        this.MsgStatus = msgStatus;
    }

    @Override
    public void realmSet$MsgType(int msgType) {
        this.MsgType = msgType;
    }

    @Override
    public void realmSet$OpenID(String openID) {
        this.OpenID = openID;
    }

    @Override
    public void realmSet$QueueID(String queueID) {
        this.QueueID = queueID;
    }

    @Override
    public void realmSet$QueueType(int queueType) {
        this.QueueType = queueType;
    }

    @Override
    public void realmSet$ToUserHead(String toUserHead) {
        this.ToUserHead = toUserHead;
    }

    @Override
    public void realmSet$ToUserID(String toUserID) {
        this.ToUserID = toUserID;
    }

    @Override
    public void realmSet$ToUserName(String toUserName) {
        this.ToUserName = toUserName;
    }

    @Override
    public void realmSet$UserType(int userType) {
        this.UserType = userType;
    }

    @Override
    public void realmSet$audiotime(int audiotime) {
        this.audiotime = audiotime;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    /**
     * isEvaluate and isShowDateTip keep the is prefix in these accessor names, matching their
     * field names, while the public methods are getIsEvaluate, setIsEvaluate, isShowDateTip and
     * setShowDateTip.
     */
    @Override
    public void realmSet$isEvaluate(boolean isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    @Override
    public void realmSet$isShowDateTip(boolean isShowDateTip) {
        this.isShowDateTip = isShowDateTip;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }
}
