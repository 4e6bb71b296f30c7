// Stands in for MiPush's com.xiaomi.push.service.XMPushService (MiPush is not on Maven): the push
// service, which here has no connection; jobs given to it run at once.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.smack.Connection;

public class XMPushService extends Service {
    public abstract static class Job implements Runnable {
        protected final int type;

        public Job(int type) {
            this.type = type;
        }
    }

    /** Null: the service never connected. */
    public Connection getCurrentConnection() {
        return null;
    }

    public void executeJob(Job job) {
        job.run();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
