// Stands in for JMessage's BasicCallback (cn.jpush.im.api; the SDK is not served): the answer to a
// JMessageClient call, 0 for success.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
