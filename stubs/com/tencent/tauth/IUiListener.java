// Stands in for the QQ open SDK's IUiListener (com.tencent.tauth; the SDK is not served): the
// answer to a QQ sign-in or share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
