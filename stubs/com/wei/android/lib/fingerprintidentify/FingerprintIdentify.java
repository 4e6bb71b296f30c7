// Stands in for FingerprintIdentify 1.1.x (com.wei.android.lib.fingerprintidentify; not served):
// answers as a device without a fingerprint sensor: no hardware, nothing enrolled, a check fails.
package com.wei.android.lib.fingerprintidentify;

import android.app.Activity;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {
    public FingerprintIdentify(Activity activity) {
    }

    public boolean isHardwareEnable() {
        return false;
    }

    public boolean isRegisteredFingerprint() {
        return false;
    }

    public boolean isFingerprintEnable() {
        return false;
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.FingerprintIdentifyListener listener) {
        listener.onFailed();
    }

    public void cancelIdentify() {
    }
}
