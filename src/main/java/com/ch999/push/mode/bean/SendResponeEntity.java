/*
 * Holds the four string values of a send response: send time, audio path, message ID and staff
 * head image, all with no logic attached.
 */
package com.ch999.push.mode.bean;

public class SendResponeEntity {

    /**
     * Send time stays plain text here; no date parsing or format check happens anywhere in this
     * class.
     */
    private String SendTime;
    private String AudioPath;
    private String MsgID;
    private String StaffHeadImage;

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public String getStaffHeadImage() {
        return StaffHeadImage;
    }

    public void setStaffHeadImage(String staffHeadImage) {
        StaffHeadImage = staffHeadImage;
    }
}
