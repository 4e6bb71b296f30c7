// Stands in for MiPush's com.xiaomi.stats.StatsHelper (an SDK class, absent like the rest of
// MiPush): collects push statistics events; with no push server they are only kept.
package com.xiaomi.stats;

import com.xiaomi.push.thrift.StatsEvent;

import java.util.ArrayList;
import java.util.List;

public class StatsHelper {
    /** A connection failure as recorded for statistics. */
    public static class Failure {
        private final Exception error;

        Failure(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }

    private static final StatsHelper instance = new StatsHelper();
    private static Failure lastFailure;
    private final List<StatsEvent> events = new ArrayList<>();

    public static StatsHelper getInstance() {
        return instance;
    }

    /** The last connection failure, or null when none was recorded. */
    public static Failure getLastFailure() {
        return lastFailure;
    }

    public StatsEvent createEvent() {
        return new StatsEvent();
    }

    public synchronized void addEvent(StatsEvent event) {
        events.add(event);
    }
}
