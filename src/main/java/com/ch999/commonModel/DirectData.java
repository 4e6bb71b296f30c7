package com.ch999.commonModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 二手市场私信会话（按 dialogKey 存于 Realm）：对方、商品、最后一条消息与未读数
 */
public class DirectData extends RealmObject {
    @PrimaryKey
    private String dialogKey;
    private int userid;
    private int chatUserid;
    private String chatNikeName;
    private String chatHeaderPic;
    private int productid;
    private String messeage;
    private String addtime;
    private int unreadCount;

    public String getDialogKey() {
        return dialogKey;
    }

    public void setDialogKey(String dialogKey) {
        this.dialogKey = dialogKey;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getChatUserid() {
        return chatUserid;
    }

    public void setChatUserid(int chatUserid) {
        this.chatUserid = chatUserid;
    }

    public String getChatNikeName() {
        return chatNikeName;
    }

    public void setChatNikeName(String chatNikeName) {
        this.chatNikeName = chatNikeName;
    }

    public String getChatHeaderPic() {
        return chatHeaderPic;
    }

    public void setChatHeaderPic(String chatHeaderPic) {
        this.chatHeaderPic = chatHeaderPic;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public String getMesseage() {
        return messeage;
    }

    public void setMesseage(String messeage) {
        this.messeage = messeage;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
