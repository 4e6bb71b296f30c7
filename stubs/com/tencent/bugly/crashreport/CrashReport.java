// Stands in for Bugly's CrashReport (com.tencent.bugly.crashreport; see com.tencent.bugly.Bugly):
// the crash-report service is not reachable, so a caught exception is only written to the log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {
    public static void postCatchedException(Throwable throwable) {
        Log.w("CrashReport", "caught exception (not reported: no crash-report service)", throwable);
    }
}
