// Stands in for MiPush's com.xiaomi.smack.Connection (MiPush is not on Maven): the push
// connection, which here never reaches a host.
package com.xiaomi.smack;

public class Connection {
    private final String host;

    public Connection(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
