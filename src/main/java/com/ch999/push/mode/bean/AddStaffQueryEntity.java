/*
 * Pairs a queue ID with one StaffQueryEntity; the nested record has its own QueueID, and nothing
 * here keeps the two equal.
 */
package com.ch999.push.mode.bean;

public class AddStaffQueryEntity {
    private int QueueID;
    private StaffQueryEntity StaffInfo;

    public int getQueueID() {
        return QueueID;
    }

    public void setQueueID(int queueID) {
        QueueID = queueID;
    }

    public StaffQueryEntity getStaffInfo() {
        return StaffInfo;
    }

    public void setStaffInfo(StaffQueryEntity staffInfo) {
        StaffInfo = staffInfo;
    }
}
