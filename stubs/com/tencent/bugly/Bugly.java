// Stands in for Bugly (com.tencent.bugly; crashreport_upgrade 1.3.4 is served, but its obfuscated
// classes carry no stack map frames, so a desktop JVM refuses to load them): the crash-report and
// upgrade service is not reachable, so setting it up does nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
