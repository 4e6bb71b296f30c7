// Stands in for the QQ open SDK's Global (com.tencent.open.utils; the SDK is not served): it
// knows the app's package once the SDK is set up with a context, which never happens here.
package com.tencent.open.utils;

public class Global {
    /** Empty: the QQ SDK was never given a context. */
    public static String getPackageName() {
        return "";
    }
}
