// Stands in for JMessage (cn.jpush.im.android.api; the SDK is not served): no chat service is
// reachable, so register and login answer with a failure code.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    /** The answer code when the chat service cannot be reached. */
    public static final int ERROR_NO_SERVICE = -1;

    public static void init(Context context) {
    }

    public static void register(String userName, String password, BasicCallback callback) {
        fail(callback);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        fail(callback);
    }

    public static void exitConversation() {
    }

    public static void logout() {
    }

    /** Without the chat service no event ever arrives, so the receiver is not kept. */
    public static void registerEventReceiver(Object receiver) {
    }

    private static void fail(final BasicCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_NO_SERVICE, "chat service not available");
            }
        });
    }
}
