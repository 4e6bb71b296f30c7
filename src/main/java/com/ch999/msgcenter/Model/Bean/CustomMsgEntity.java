/*
 * Realm-stored record for one chat queue: its name, user and staff ids, staff status, last message
 * and date, message count, head image, a description with a type, and a flag, each with a plain
 * getter and setter.
 */
package com.ch999.msgcenter.Model.Bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Extending RealmObject makes Realm persist each non-static field of this class.
 */
public class CustomMsgEntity extends RealmObject {

    private String Name;
    private int UserID;
    private int StaffID;
    /**
     * QueueID is the primary key, so Realm holds at most one record per queue id.
     */
    @PrimaryKey
    private int QueueID;
    private int StaffStatus;
    private String LastMsg;
    private String LastMsgDate;
    private int MsgCount;
    private String HeadImage;
    private int DescType;
    private String Desc;
    /**
     * A boolean field that defaults to false until setDelate is called.
     */
    private boolean isDelate;

    public String getLastMsg() {
        return LastMsg;
    }

    public void setLastMsg(String lastMsg) {
        LastMsg = lastMsg;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public int getDescType() {
        return DescType;
    }

    public void setDescType(int descType) {
        DescType = descType;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getLastMsgDate() {
        return LastMsgDate;
    }

    public void setLastMsgDate(String lastMsgDate) {
        LastMsgDate = lastMsgDate;
    }

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int msgCount) {
        MsgCount = msgCount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getQueueID() {
        return QueueID;
    }

    public void setQueueID(int queueID) {
        QueueID = queueID;
    }

    public int getStaffID() {
        return StaffID;
    }

    public void setStaffID(int staffID) {
        StaffID = staffID;
    }

    public int getStaffStatus() {
        return StaffStatus;
    }

    public void setStaffStatus(int staffStatus) {
        StaffStatus = staffStatus;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }


    /**
     * Getter for the isDelate field, named with the boolean "is" prefix.
     */
    public boolean isDelate() {
        return isDelate;
    }

    public void setDelate(boolean delate) {
        isDelate = delate;
    }

}
