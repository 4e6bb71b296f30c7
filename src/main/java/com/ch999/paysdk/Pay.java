/*
 * Shared entry point, created lazily, that forwards WeChat and Alipay requests to their own
 * singleton senders.
 */
package com.ch999.paysdk;

public class Pay {
    private static Pay mPay;
    private static Object mLock = new Object();

    public static Pay getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (mPay == null) {
            synchronized (mLock) {
                if (mPay == null) {
                    mPay = new Pay();
                }
            }
        }
        return mPay;
    }

    /**
     * 发送微信支付请求
     * @param req 微信支付请求
     */
    public void sendPayRequest(WechatPayReq req) {
        WechatPay.getInstance().sendPayReq(req);
    }

    /**
     * 发送支付宝支付请求
     *
     * @param aliPayReq 请求
     */
    public void sendPayRequest(AliPayReq aliPayReq) {
        AliPay.getInstance().sendPayReq(aliPayReq);
    }
}
