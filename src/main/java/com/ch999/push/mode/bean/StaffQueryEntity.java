/*
 * Holds one staff record as plain mutable properties: staff-side and user-side names, mobiles and
 * unread counts, plus a head image and type, with no logic. An unset int reads 0 and an unset
 * string reads null.
 */
package com.ch999.push.mode.bean;

public class StaffQueryEntity {
    /**
     * Independent of the QueueID on any AddStaffQueryEntity that wraps this record; nothing here
     * keeps the two in step.
     */
    private int QueueID;
    private String HeadImage;
    private int StaffID;
    private String StaffMobile;
    private String StaffName;
    private int StaffType;
    /**
     * Unread counts are kept separately for the staff side and the user side, and nothing here
     * stops them from going negative or keeps them consistent.
     */
    private int StaffUnReadMsg;
    private String UserMobile;
    private String UserName;
    private int UserUnReadMsg;
    /**
     * Plain stored int exposed through getHashcode and setHashcode; the class does not override
     * Object.hashCode(), so this value has no effect on hashing or equality.
     */
    private int hashcode;

    public int getHashcode() {
        return hashcode;
    }

    public void setHashcode(int hashcode) {
        this.hashcode = hashcode;
    }

    public int getQueueID() {
        return QueueID;
    }

    public void setQueueID(int queueID) {
        QueueID = queueID;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public int getStaffID() {
        return StaffID;
    }

    public void setStaffID(int staffID) {
        StaffID = staffID;
    }

    public String getStaffMobile() {
        return StaffMobile;
    }

    public void setStaffMobile(String staffMobile) {
        StaffMobile = staffMobile;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public int getStaffType() {
        return StaffType;
    }

    public void setStaffType(int staffType) {
        StaffType = staffType;
    }

    public int getStaffUnReadMsg() {
        return StaffUnReadMsg;
    }

    public void setStaffUnReadMsg(int staffUnReadMsg) {
        StaffUnReadMsg = staffUnReadMsg;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getUserUnReadMsg() {
        return UserUnReadMsg;
    }

    public void setUserUnReadMsg(int userUnReadMsg) {
        UserUnReadMsg = userUnReadMsg;
    }
}
