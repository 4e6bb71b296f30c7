// Stands in for MiPush's com.xiaomi.push.thrift.StatsEvent (MiPush is not on Maven): one push
// statistics event.
package com.xiaomi.push.thrift;

public class StatsEvent {
    public int type;
    public int value;
    public String host;
    public String clientId;
    public String annotation;
    public byte typeCode;

    public StatsEvent setHost(String host) {
        this.host = host;
        return this;
    }

    public StatsEvent setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public StatsEvent setAnnotation(String annotation) {
        this.annotation = annotation;
        return this;
    }

    public StatsEvent setTypeCode(byte typeCode) {
        this.typeCode = typeCode;
        return this;
    }
}
