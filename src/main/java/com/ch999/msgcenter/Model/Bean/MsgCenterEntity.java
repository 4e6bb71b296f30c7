/*
 * Holds one message-center entry as a Realm-persisted record. It mixes local display state (count,
 * url, deletion and interval flags, title, link, type) with queue and sender fields kept as raw
 * strings. The object only stores values: each setter assigns its field with no checks, and Realm
 * keys records by id.
 */
package com.ch999.msgcenter.Model.Bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Extending RealmObject makes every declared field a Realm column, so renaming or retyping a field
 * changes the schema and needs a migration. On a managed instance, each setter must run inside a
 * write transaction.
 */
public class MsgCenterEntity extends RealmObject {
    /**
     * Realm allows one record per id, so inserting a second object with an existing id fails
     * unless an update-style insert is used. The primitive long defaults to 0 when setId is never
     * called.
     */
    @PrimaryKey
    private long id;
    private int count;
    private String url;
    private boolean isDelate;


    private String conment;//评论

    private int msgType;

    private boolean hideInterval;
    private String title;
    private String link;
    private int type;

    private String QueueID;
    private String QueueType;
    private String ItemID;

    private String UserID;
    private String FromUserID;
    private String FromUserName;
    private String FromUserHead;
    private String LastMsg;
    private String LastMsgDate;
    /**
     * The unread count is stored as text, so callers must parse it and handle null or non-numeric
     * values themselves. It is separate from the int count field, and nothing keeps the two in
     * step.
     */
    private String UnReadMsgCount;

    public void setId(long id) {
        this.id = id;
    }

    public boolean isHideInterval() {
        return hideInterval;
    }

    public void setHideInterval(boolean hideInterval) {
        this.hideInterval = hideInterval;
    }

    public boolean isDelate() {
        return isDelate;
    }

    public void setDelate(boolean delate) {
        isDelate = delate;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConment() {
        return conment;
    }

    public void setConment(String conment) {
        this.conment = conment;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQueueID() {
        return QueueID;
    }

    public void setQueueID(String queueID) {
        QueueID = queueID;
    }

    public String getQueueType() {
        return QueueType;
    }

    public void setQueueType(String queueType) {
        QueueType = queueType;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getFromUserID() {
        return FromUserID;
    }

    public void setFromUserID(String fromUserID) {
        FromUserID = fromUserID;
    }

    public String getFromUserName() {
        return FromUserName;
    }

    public void setFromUserName(String fromUserName) {
        FromUserName = fromUserName;
    }

    public String getFromUserHead() {
        return FromUserHead;
    }

    public void setFromUserHead(String fromUserHead) {
        FromUserHead = fromUserHead;
    }

    public String getLastMsg() {
        return LastMsg;
    }

    public void setLastMsg(String lastMsg) {
        LastMsg = lastMsg;
    }

    public String getLastMsgDate() {
        return LastMsgDate;
    }

    public void setLastMsgDate(String lastMsgDate) {
        LastMsgDate = lastMsgDate;
    }

    public String getUnReadMsgCount() {
        return UnReadMsgCount;
    }

    public void setUnReadMsgCount(String unReadMsgCount) {
        UnReadMsgCount = unReadMsgCount;
    }

    /**
     * Sets only msgType; every other field keeps its Java default of 0, false or null.
     */
    public MsgCenterEntity(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Realm needs a public no-argument constructor to create instances when it reads records back.
     */
    public MsgCenterEntity() {
    }
}
