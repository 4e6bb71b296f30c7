// Stands in for FingerprintIdentify 1.1.x's BaseFingerprint (com.wei.android.lib.fingerprintidentify;
// not served): the answers of a fingerprint check.
package com.wei.android.lib.fingerprintidentify.base;

public abstract class BaseFingerprint {
    public interface FingerprintIdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed();
    }
}
