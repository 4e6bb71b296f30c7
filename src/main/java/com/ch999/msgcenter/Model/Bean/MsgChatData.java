/*
 * Carries one chat conversation summary as a plain in-memory object. It holds identifiers for the
 * user, product and chat partner, the partner's display details, the latest message with its type
 * and time, an unread count, and delete and shield flags. There is no persistence or logic: each
 * accessor reads or writes one field directly, so values are whatever the producer set.
 */
package com.ch999.msgcenter.Model.Bean;

/**
 * This is not a RealmObject, so instances are not stored by Realm and changes stay local to the
 * object.
 */
public class MsgChatData {
    private int id;
    private int userid;
    private int productid;
    private String dialogKey;
    private int chatUserid;
    private String chatHeaderPic;
    private String chatNikeName;
    /**
     * The times (addtime, lasttime, SystemTime) are kept as unparsed strings, so comparing or
     * sorting them requires the caller to parse them in a known format.
     */
    private String addtime;
    private boolean isdelete;
    private boolean isshield;
    private String messeage;
    private int messeageType;
    private String lasttime;
    /**
     * Defaults to 0 when never set, and nothing here rejects a negative value.
     */
    private int unreadCount;
    private String SystemTime;
    private String userHeaderPic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUserHeaderPic() {
        return userHeaderPic;
    }

    public void setUserHeaderPic(String userHeaderPic) {
        this.userHeaderPic = userHeaderPic;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public String getDialogKey() {
        return dialogKey;
    }

    public void setDialogKey(String dialogKey) {
        this.dialogKey = dialogKey;
    }

    public int getChatUserid() {
        return chatUserid;
    }

    public void setChatUserid(int chatUserid) {
        this.chatUserid = chatUserid;
    }

    public String getChatHeaderPic() {
        return chatHeaderPic;
    }

    public void setChatHeaderPic(String chatHeaderPic) {
        this.chatHeaderPic = chatHeaderPic;
    }

    public String getChatNikeName() {
        return chatNikeName;
    }

    public void setChatNikeName(String chatNikeName) {
        this.chatNikeName = chatNikeName;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Boolean accessors use the is-prefix form, which gives isIsdelete and isIsshield; tools that
     * match getters by bean naming depend on these exact names.
     */
    public boolean isIsdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public boolean isIsshield() {
        return isshield;
    }

    public void setIsshield(boolean isshield) {
        this.isshield = isshield;
    }

    public String getMesseage() {
        return messeage;
    }

    public void setMesseage(String messeage) {
        this.messeage = messeage;
    }

    public int getMesseageType() {
        return messeageType;
    }

    public void setMesseageType(int messeageType) {
        this.messeageType = messeageType;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getSystemTime() {
        return SystemTime;
    }

    public void setSystemTime(String systemTime) {
        SystemTime = systemTime;
    }
}
