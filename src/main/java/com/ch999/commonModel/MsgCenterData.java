package com.ch999.commonModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 消息中心的一类系统消息（按 id 存于 Realm）：标题、最新内容、时间、未读数，userID 为所属用户
 */
public class MsgCenterData extends RealmObject {
    @PrimaryKey
    private int id;
    private String title;
    private String content;
    private String time;
    private String imgUrl;
    private String link;
    private int count;
    private String userID;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public int getCount() {
        return count;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
