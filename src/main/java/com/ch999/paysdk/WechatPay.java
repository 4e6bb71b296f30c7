/*
 * Lazily created singleton with no state of its own that passes each WechatPayReq to that
 * request's own sendPay.
 */
package com.ch999.paysdk;

public class WechatPay {
    private static WechatPay mInstance;
    private static Object mLock = new Object();

    public static WechatPay getInstance() {
        // Double-checked creation under mLock, as in Pay.
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new WechatPay();
                }
            }
        }
        return mInstance;
    }

    /**
     * 发送微信支付
     *
     * @param wechatPayReq 微信支付请求
     */
    public void sendPayReq(WechatPayReq wechatPayReq) {
        wechatPayReq.sendPay();
    }
}
