// Stands in for the QQ open SDK's Tencent (com.tencent.tauth; the SDK is not served): QQ is not
// installed, so a sign-in fails at once with an error and no activity result is ever a QQ answer.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** QQ is not installed: the listener gets an error, -1 is returned. */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "未安装QQ", null));
        return -1;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "未安装QQ", null));
        return -1;
    }

    /** False: the result is not one from QQ, and the listener is not called. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
