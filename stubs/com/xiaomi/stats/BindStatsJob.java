// Stands in for MiPush's com.xiaomi.stats.BindStatsJob (an SDK class, absent like the rest of
// MiPush): the service job that reports a client's bind result.
package com.xiaomi.stats;

import com.xiaomi.push.service.XMPushService;

class BindStatsJob extends XMPushService.Job {
    private final BindStateListener listener;

    BindStatsJob(BindStateListener listener, int type) {
        super(type);
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.sendBindResult();
    }
}
