/*
 * Plain mutable bean for one queue record: a queue id, the target user's id, name and mobile, a
 * sender id, two message texts and a member class. Each field has a getter and setter with no
 * checks.
 */
package com.ch999.push.common.mode.respon;

public class AddQuereyEntity {

    /**
     * Until a setter runs, the int fields hold 0 and the String fields hold null.
     */
    private int QueueID;
    private int ToUserID;
    private String ToUserName;
    private String ToUserMobile;
    private int FormUserID;
    private String WelcomeMsg;
    private String AIMsg;
    private int MemberClass;

    public int getQueueID() {
        return QueueID;
    }

    /**
     * The parameter shadows the capitalised field, so the this. qualifier is what makes the
     * assignment reach the field; the other setters use the same pattern.
     */
    public void setQueueID(int QueueID) {
        this.QueueID = QueueID;
    }

    public int getToUserID() {
        return ToUserID;
    }

    public void setToUserID(int ToUserID) {
        this.ToUserID = ToUserID;
    }

    public String getToUserName() {
        return ToUserName;
    }

    public void setToUserName(String ToUserName) {
        this.ToUserName = ToUserName;
    }

    public String getToUserMobile() {
        return ToUserMobile;
    }

    public void setToUserMobile(String ToUserMobile) {
        this.ToUserMobile = ToUserMobile;
    }

    public int getFormUserID() {
        return FormUserID;
    }

    public void setFormUserID(int FormUserID) {
        this.FormUserID = FormUserID;
    }

    public String getWelcomeMsg() {
        return WelcomeMsg;
    }

    public void setWelcomeMsg(String WelcomeMsg) {
        this.WelcomeMsg = WelcomeMsg;
    }

    public String getAIMsg() {
        return AIMsg;
    }

    public void setAIMsg(String AIMsg) {
        this.AIMsg = AIMsg;
    }

    public int getMemberClass() {
        return MemberClass;
    }

    public void setMemberClass(int MemberClass) {
        this.MemberClass = MemberClass;
    }
}
