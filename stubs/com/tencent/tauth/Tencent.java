// Stands in for the QQ open SDK's Tencent (com.tencent.tauth; the SDK is not served): QQ is not
// installed, so no activity result is ever a QQ answer.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    /** False: the result is not one from QQ, and the listener is not called. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
