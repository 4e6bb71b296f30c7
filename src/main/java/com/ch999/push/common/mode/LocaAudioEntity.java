/*
 * Realm object linking a message ID, its primary key, to a queue ID; the public fields can be set
 * directly, and the realmGet$ and realmSet$ methods satisfy the proxy interface by reading and
 * writing those same fields.
 */
package com.ch999.push.common.mode;

import io.realm.LocaAudioEntityRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class LocaAudioEntity extends RealmObject implements LocaAudioEntityRealmProxyInterface {

    @PrimaryKey
    public String MsgID;
    public String QueueID;

    public LocaAudioEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$MsgID() {
        return MsgID;
    }

    @Override
    public String realmGet$QueueID() {
        return QueueID;
    }

    @Override
    public void realmSet$MsgID(String msgID) {
        this.MsgID = msgID;
    }

    @Override
    public void realmSet$QueueID(String queueID) {
        this.QueueID = queueID;
    }

}
