/*
 * Realm-persisted row keyed by queue id that stores one long timestamp. ChatRecoreOperation
 * upserts it and reads it back, returning 0 when the row is absent.
 */
package com.ch999.push.common.mode.respon;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LastTime extends RealmObject {

    @PrimaryKey
    private String QueueID;
    private long LastTime;

    public LastTime() {
    }
    public LastTime(String queueID, long lastTime) {
        QueueID = queueID;
        LastTime = lastTime;
    }

    public String getQueueID() {
        return QueueID;
    }

    public void setQueueID(String queueID) {
        QueueID = queueID;
    }

    public long getLastTime() {
        return LastTime;
    }

    public void setLastTime(long lastTime) {
        LastTime = lastTime;
    }
}
