package com.ch999.paysdk;

public class AliPay {
    private static AliPay mInstance;
    private static Object mLock = new Object();

    /**
     * Created lazily on first use, then shared.
     */
    public static AliPay getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new AliPay();
                }
            }
        }
        return mInstance;
    }

    /**
     * 发送支付宝支付
     *
     * @param aliPayReq 支付宝支付请求
     */
    public void sendPayReq(AliPayReq aliPayReq) {
        aliPayReq.sendPay();
    }
}
