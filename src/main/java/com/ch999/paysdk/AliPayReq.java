/*
 * Runs an Alipay payment for a prepared order string and reports the outcome to a listener.
 * Builder supplies the activity and the raw order string. sendPay runs PayTask.payV2 on a new
 * thread and posts the result map to mHandler, which wraps it in PayResult and dispatches on the
 * status to onPaySuccess, onPayConfirmimg or onPayFailure. getOrderInfo and AliOrderInfo build a
 * quoted key=value order string. A result that arrives while no listener is set is dropped.
 */
package com.ch999.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.ch999.paysdk.alipay.PayResult;

import java.util.Map;

public class AliPayReq {
    private static final String TAG = AliPayReq.class.getSimpleName();
    /**
     * Handed to PayTask, which needs an Activity to show its payment screen.
     */
    private Activity mActivity;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Checked before every callback; while null, results are only logged.
     */
    private OnAliPayListener mOnAliPayListener;

    /**
     * sendPay sends only this string, exactly as the Builder supplied it.
     */
    private String rawAliPayOrderInfo;
    private String signedAliPayOrderInfo;

    public void sendPay() {
        final String orderInfo = rawAliPayOrderInfo;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // payV2 blocks until the payment ends, which is why it runs on a separate thread;
                // the true argument asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result goes back through mHandler, so listener callbacks run on the
                // handler's thread and not on this worker.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // Each sendPay call starts its own thread, so two calls run two payments at once.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs
     * AliPayReq, so building it on the main thread delivers the callbacks there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Only SDK_PAY_FLAG messages carry the map from payV2, so this cast matches
                    // what sendPay posts.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    Log.d(TAG, payResult.getMemo());
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    // Status 9000 goes to onPaySuccess, 8000 to onPayConfirmimg, and any other
                    // value, null included, to onPayFailure; each receives the result string.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (mOnAliPayListener != null) {
                            mOnAliPayListener.onPaySuccess(resultInfo);
                        }
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            if (mOnAliPayListener != null) {
                                mOnAliPayListener.onPayConfirmimg(resultInfo);
                            }
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            if (mOnAliPayListener != null) {
                                mOnAliPayListener.onPayFailure(resultInfo);
                            }
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    if (mOnAliPayListener != null) {
                        // The message object must be non-null, since its toString becomes the
                        // status argument.
                        mOnAliPayListener.onPayCheck(msg.obj.toString());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * create the order info. 创建订单信息
     */
    public static String getOrderInfo(String partner, String seller, String outTradeNo, String
            subject, String body, String price, String callbackUrl) {
        // Each value is wrapped in double quotes, and a null argument becomes the text null; a
        // partner of p1 starts the string as partner="p1".
        StringBuilder stringBuilder = new StringBuilder();
        // 签约合作者身份ID
        stringBuilder.append("partner=" + "\"" + partner + "\"");

        // 签约卖家支付宝账号
        stringBuilder.append("&seller_id=" + "\"" + seller + "\"");

        // 商户网站唯一订单号
        stringBuilder.append("&out_trade_no=" + "\"" + outTradeNo + "\"");

        // 商品名称
        stringBuilder.append("&subject=" + "\"" + subject + "\"");

        // 商品详情
        stringBuilder.append("&body=" + "\"" + body + "\"");

        // 商品金额
        stringBuilder.append("&total_fee=" + "\"" + price + "\"");

        // 服务器异步通知页面路径
        stringBuilder.append("&notify_url=" + "\"" + callbackUrl + "\"");

        // 服务接口名称， 固定值
        stringBuilder.append("&service=\"mobile.securitypay.pay\"");

        // 支付类型， 固定值
        stringBuilder.append("&payment_type=\"1\"");

        // 参数编码， 固定值
        stringBuilder.append("&_input_charset=\"utf-8\"");

        // 设置未付款交易的超时时间为30分钟
        stringBuilder.append("&it_b_pay=\"30m\"");

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        stringBuilder.append("&return_url=\"m.alipay.com\"");

        // Everything after notify_url is fixed, so orders differ only in the seven arguments.
        return stringBuilder.toString();
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Returns the sign_type pair in the same quoted format that getOrderInfo uses.
        return "sign_type=\"RSA\"";
    }

    /**
     * Fluent holder for the seven getOrderInfo arguments; a field that is never set is passed as
     * null.
     */
    public static class AliOrderInfo {
        String partner;
        String seller;
        String outTradeNo;
        String subject;
        String body;
        String price;
        String callbackUrl;

        public AliOrderInfo setPartner(String partner) {
            this.partner = partner;
            return this;
        }

        public AliOrderInfo setSeller(String seller) {
            this.seller = seller;
            return this;
        }

        public AliOrderInfo setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
            return this;
        }

        public AliOrderInfo setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public AliOrderInfo setBody(String body) {
            this.body = body;
            return this;
        }

        public AliOrderInfo setPrice(String price) {
            this.price = price;
            return this;
        }

        public AliOrderInfo setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
            return this;
        }

        /**
         * 创建订单信息
         * @return 创建得到的订单
         */
        public String createOrderInfo() {
            return AliPayReq.getOrderInfo(partner, seller, outTradeNo, subject, body, price,
                    callbackUrl);
        }
    }

    public static class Builder {
        private Activity activity;
        private String rawAliPayOrderInfo;
        private String signedAliPayOrderInfo;

        /**
         * 一个上下文对象, 在支付传入的时候是必须的, 使用这个链式接口
         * @param activity
         * @return
         */
        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * 设置要上传的支付宝原始请求信息
         * @param info
         * @return
         */
        public Builder setRawAliPayOrderInfo(String info) {
            rawAliPayOrderInfo = info;
            return this;
        }

        /**
         * 创建出支付宝支付对象
         * @return
         */
        public AliPayReq create() {
            // sendPay uses both the activity and the raw order string copied here, so with() and
            // setRawAliPayOrderInfo belong before create.
            AliPayReq aliPayReq = new AliPayReq();
            aliPayReq.mActivity = activity;
            aliPayReq.rawAliPayOrderInfo = rawAliPayOrderInfo;
            aliPayReq.signedAliPayOrderInfo = signedAliPayOrderInfo;
            return aliPayReq;
        }
    }

    /**
     * Callbacks run on mHandler's thread; onPayCheck is reached only through SDK_CHECK_FLAG
     * messages.
     */
    public interface OnAliPayListener {
        void onPayConfirmimg(String resultInfo);

        void onPayCheck(String status);

        void onPaySuccess(String resultInfo);

        void onPayFailure(String result);
    }

    /**
     * 设置支付结果的监听
     *
     * @param listener
     */
    public AliPayReq setOnAliPayListener(OnAliPayListener listener) {
        // Returns this so it can be chained after Builder.create().
        mOnAliPayListener = listener;
        return this;
    }
}
