/*
 * Contract for views that can show and hide a loading indicator.
 */
package com.ch999.push.contract.base;

public interface ChatBaseView {

    void showLoading();
    void dismissLoading();
}
