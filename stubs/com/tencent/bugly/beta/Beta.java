// Stands in for Bugly's Beta (com.tencent.bugly.beta; see com.tencent.bugly.Bugly): no hot-fix
// (Tinker) is installed and the upgrade service is not reachable, so no new version is ever found.
package com.tencent.bugly.beta;

public class Beta {
    public static void installTinker() {
    }

    public static void checkUpgrade() {
    }
}
