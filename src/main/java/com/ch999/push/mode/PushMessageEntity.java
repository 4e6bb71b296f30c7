/*
 * Carries the fields of one push message: sender and recipient names, ids and avatars, the message
 * text and date, and queue, type and staff values. It is a plain holder with no logic, filled and
 * read through its accessors.
 */
package com.ch999.push.mode;

/**
 * Unlike ProChatData, this class is not Serializable, so it cannot be passed where Java
 * serialization is required.
 */
public class PushMessageEntity {
    private String msgid;
    /**
     * itemid is public and also has a getter and setter, so it can be changed either way.
     */
    public int itemid;
    private String url;
    /**
     * queuetype is public, with a getter named getQuereyType and no setter, so code outside the
     * class must assign the field directly to set it.
     */
    public int queuetype;
    /**
     * msgdate and time are kept as plain strings; nothing here parses or checks their format.
     */
    private String msgdate;
    private String time;
    private String username;
    private String msg;
    private String headimg;
    private String fromusername;
    private String fromuserhead;
    private String content;
    private String type;
    private String touserhead;
    private String shouhou;
    /**
     * usertype, stafftype and the id fields are ints that stay 0 when never set.
     */
    private int usertype;
    /**
     * msgtype and msgType are two distinct fields that differ only in case, each with its own
     * accessor pair, so getMsgtype and getMsgType can return different values.
     */
    private int msgtype;
    private int fromuserid;
    private int queueid;
    private int touserid;
    private int msgType;
    private int userid;
    private int stafftype;
    private String tousername;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    /**
     * Returns the public queuetype field, which stays 0 unless assigned directly.
     */
    public int getQuereyType() {
        return queuetype;
    }

    public String getTousername() {
        return tousername;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public String getMsgdate() {
        return msgdate;
    }

    public void setMsgdate(String msgdate) {
        this.msgdate = msgdate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getFromusername() {
        return fromusername;
    }

    public void setFromusername(String fromusername) {
        this.fromusername = fromusername;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getFromuserhead() {
        return fromuserhead;
    }

    public void setFromuserhead(String fromuserhead) {
        this.fromuserhead = fromuserhead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTouserhead() {
        return touserhead;
    }

    public void setTouserhead(String touserhead) {
        this.touserhead = touserhead;
    }

    public String getShouhou() {
        return shouhou;
    }

    public void setShouhou(String shouhou) {
        this.shouhou = shouhou;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getFromuserid() {
        return fromuserid;
    }

    public void setFromuserid(int fromuserid) {
        this.fromuserid = fromuserid;
    }

    public int getQueueid() {
        return queueid;
    }

    public void setQueueid(int queueid) {
        this.queueid = queueid;
    }

    public int getTouserid() {
        return touserid;
    }

    public void setTouserid(int touserid) {
        this.touserid = touserid;
    }

    /**
     * Reads msgType, not msgtype; use the accessor that matches the field that was filled.
     */
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }


    public int getStafftype() {
        return stafftype;
    }

    public void setStafftype(int stafftype) {
        this.stafftype = stafftype;
    }
}
