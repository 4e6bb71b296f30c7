// Stands in for JPush (cn.jpush.android.api; the SDK is not served): no push service is reachable,
// so the device has no registration id and setting alias and tags answers with a failure code.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    /** The answer code when the push service cannot be reached. */
    public static final int ERROR_NO_SERVICE = -1;

    public static void setDebugMode(boolean debug) {
    }

    /** Empty: the device never registered with the push service. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_NO_SERVICE, alias, tags);
            }
        });
    }
}
