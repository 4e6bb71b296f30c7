// Stands in for MiPush's com.xiaomi.push.thrift.StatsType (MiPush is not on Maven): kinds of push
// statistics events.
package com.xiaomi.push.thrift;

public enum StatsType {
    BIND_SUCCESS(1),
    BIND_TCP_READ_TIMEOUT(2),
    BIND_TIMEOUT(3);

    private final int value;

    StatsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
