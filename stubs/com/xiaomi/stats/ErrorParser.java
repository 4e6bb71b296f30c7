// Stands in for MiPush's com.xiaomi.stats.ErrorParser (an SDK class, absent like the rest of
// MiPush): turns a connection error into a statistics type and detail.
package com.xiaomi.stats;

import com.xiaomi.push.thrift.StatsType;

import java.net.SocketTimeoutException;

public class ErrorParser {
    public static class Result {
        public StatsType type;
        public String detail;
    }

    public static Result parseError(Exception error) {
        Result result = new Result();
        result.type = error instanceof SocketTimeoutException ? StatsType.BIND_TCP_READ_TIMEOUT : StatsType.BIND_TIMEOUT;
        result.detail = error.getClass().getSimpleName() + ": " + error.getMessage();
        return result;
    }
}
