/*
 * Mediates between a payment screen (IPayView) and the request layer (PayControl): each public
 * method starts one PayControl request with a DataResponse callback, passes failures to
 * mview.onFail and successes either to a view setter or to an SDK launcher. The Alipay path,
 * whether from aliPayJS, aliPay or getHuabeiPay, ends in startAlipayClient, which expects a
 * HashMap result and, on success, records a preference, then either posts a bus event or opens a
 * route, and finishes the activity. The field orderForType7 is shared state: aliPay and weixinPay
 * set it from a comma-separated order id, and the Alipay success callback reads it later; nothing
 * here resets it between payments.
 */
package com.ch999.payment.Presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ch999.commonModel.PayOrderDataJS;
import com.ch999.payment.Model.PayControl;
import com.ch999.payment.Model.bean.PaymentDetailData;
import com.ch999.payment.PayMentActivity;
import com.ch999.payment.View.IPayView;
import com.ch999.paysdk.AliPayReq;
import com.ch999.paysdk.Pay;
import com.ch999.paysdk.WechatPayReq;
import com.gardevex.mylib.App;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import config.PreferencesProcess;

import java.util.HashMap;

public class PayPresenter {

    PayControl mcontrol;
    Context mContext;
    IPayView mview;
    Activity activity;
    String orderForType7;
    BusEvent event_ALIPay;

    /**
     * The activity is kept apart from mContext because the SDK builders and finish() need an
     * Activity; PayControl is built from mContext.
     */
    public PayPresenter(Activity activity, Context mContext, IPayView mview) {
        this.mContext = mContext;
        this.mcontrol = new PayControl(mContext);
        this.mview = mview;
        this.activity = activity;
    }

    /**
     * 根据 JS 传入的订单数据发起支付宝支付
     */
    public void aliPayJS(PayOrderDataJS DataJS, Intent intent) {
        mcontrol.aliPayJS(mContext, DataJS, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                startAlipayClient(o, DataJS.getSub_id(), intent);
            }

            @Override
            public void onFail(String msg) {
                mview.onFail(msg);
            }
        });
    }

    /**
     * 发起支付宝支付；orderId 含逗号时，逗号后的部分记为 orderForType7
     */
    public void aliPay(String orderId, Double price, String otherDsc, int type, int crowducid, Intent intent) {

        // Returns silently, with no view callback, for an empty id or a zero price; because price
        // is a Double, a null price throws NullPointerException when unboxed here.
        if (Tools.isEmpty(orderId) || price == 0) return;
        // Example: "123,456" sets orderForType7 to "456" and sends "123"; with "1,2,3" the third
        // part is dropped, and with no comma orderForType7 keeps any earlier value.
        if (orderId.contains(",")) {
            orderForType7 = orderId.split(",")[1];
            orderId = orderId.split(",")[0];
        }
        // A separate final copy is needed because orderId is reassigned above and the anonymous
        // callback can capture only effectively final locals.
        String finalOrderId = orderId;
        mcontrol.aliPay(mContext, orderId, price, type, otherDsc, crowducid, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                startAlipayClient(o, finalOrderId, intent);
            }

            @Override
            public void onFail(String msg) {
                mview.onFail(msg);
            }
        });

    }


    /**
     * 根据 JS 传入的订单数据发起微信支付
     */
    public void weixinPayJS(PayOrderDataJS DataJS) {
        mcontrol.weixinPayJS(mContext, DataJS, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                startWeiXinpayClient(o);
            }

            @Override
            public void onFail(String msg) {
                mview.onFail(msg);
            }
        });
    }



    /**
     * Unlike aliPay there is no empty or zero guard here, so a null orderId throws at contains().
     */
    public void weixinPay(String orderId, Double price, int type, int crowducid) {
        if (orderId.contains(",")) {
            orderForType7 = orderId.split(",")[1];
            orderId = orderId.split(",")[0];
        }
        mcontrol.weixinPay(mContext, orderId, price, type, crowducid, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                startWeiXinpayClient(o);
            }

            @Override
            public void onFail(String msg) {
                mview.onFail(msg);
            }
        });
    }


    public void payLoadData(String Sub_id, int type) {

        mcontrol.GetOrderPayInfo(mContext, Sub_id, type, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mview.setPayInfo(o);
            }

            @Override
            public void onFail(String Msg) {
                // Failures for type 7 are swallowed, so the view gets no error for that type.
                if (type != 7) {
                    mview.onFail(Msg);
                }
            }
        });

    }

    /**
     * 使用支付宝 sdk  启动支付界面
     */
    private void startAlipayClient(Object o, final String Sub_id, final Intent intent) {
        // Unchecked cast: a non-HashMap result throws ClassCastException, and a missing "msg" key
        // passes null as the order info.
        HashMap<String, String> map = (HashMap<String, String>) o;
        AliPayReq aliPayReq = new AliPayReq.Builder()
                .with(activity)
                .setRawAliPayOrderInfo(map.get("msg"))
                .create();
        aliPayReq.setOnAliPayListener(new AliPayReq.OnAliPayListener() {
            @Override
            public void onPaySuccess(String s) {

                PreferencesProcess.putPreferencesInt(mContext, "paybackflage", 1);

                // An empty orderForType7 means a normal order; getExtras() returns null for an
                // intent without extras, so this branch requires a bundle. The success event is
                // posted only when EntryPage is empty and neither orderDetail nor payOrderDataJS
                // is present.
                if (Tools.isEmpty(orderForType7)) {
                    BusEvent event;
                    if (Tools.isEmpty(intent.getExtras().getString("EntryPage")) &&
                            !intent.hasExtra("orderDetail") && !intent.hasExtra("payOrderDataJS")) {
                        event = new BusEvent();
                        event.setAction(PayMentActivity.BUSACTION_PAY_SUCCESS);
                        BusProvider.getInstance().post(event);
                    }
                } else {
                    // Otherwise the success route is opened with orderForType7 appended as the
                    // subid value.
                    ACRouters.open(mContext, "https://zu.paystore.example/counter/pay-success?subid=" + orderForType7);
                }
                // Runs in both branches, so the payment screen always closes after a successful
                // Alipay result.
                activity.finish();
            }

            // Failure, confirming and check results all show the same toast and leave the activity
            // open.
            @Override
            public void onPayFailure(String s) {
                App.toast("支付失败");
            }

            @Override
            public void onPayConfirmimg(String s) {
                App.toast("支付失败");
            }

            @Override
            public void onPayCheck(String s) {
                App.toast("支付失败");
            }
        });
        Pay.getInstance().sendPayRequest(aliPayReq);
    }

    /**
     * 使用微信 sdk  启动微信界面
     */
    private void startWeiXinpayClient(Object o) {

        HashMap<String, String> mapws = (HashMap<String, String>) o;
        // The same app id literal is registered in isWXAppInstalledAndSupported, so both must
        // change together.
        String appid = "WECHAT_APP_ID";
        String partnerid = mapws.get("partnerId");
        String prepayid = mapws.get("prepayId");
        String noncestr = mapws.get("nonceStr");
        String timestamp = mapws.get("timeStamp");
        String packages = mapws.get("packageValue");
        String sign = mapws.get("sign");

        WechatPayReq wechatPayReq = new WechatPayReq.Builder()
                .with(activity)
                .setAppId(appid)
                .setPartnerId(partnerid)
                .setPrepayId(prepayid)
                .setNonceStr(noncestr)
                .setTimeStamp(timestamp)
                .setSign(sign)
                .create();
        Pay.getInstance().sendPayRequest(wechatPayReq);
    }


    public void getPayForOtherUrl(String orderId) {
        mcontrol.getPayForOtherUrl(mContext, orderId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                Logs.Debug("gg===========daifu5==" + o.toString());
                mview.setPayForOhter(o);
            }

            @Override
            public void onFail(String msg) {
                mview.onFail(msg);
            }
        });
    }


    /**
     * 判断用户是否安装微信客户端且支持其 API
     */
    public boolean isWXAppInstalledAndSupported(Context context) {
        // Returns true only if WeChat is both installed and reports API support; registerApp is
        // called on every check.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("WECHAT_APP_ID");  // 将该app注册到微信

        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    public void getApplePayHit() {
        mcontrol.getApplePayHit(mContext, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mview.setApplePayHit(o);
            }

            // Failures are ignored here: the view is never told the hint failed to load.
            @Override
            public void onFail(String s) {

            }
        });
    }

    public void getHuabeiPay(String type, String price, String id, String isFenQi, String fenQiNum, Intent intent) {
        // Unlike the other requests, no context is passed; success reuses the Alipay launcher with
        // id as the order id.
        mcontrol.requestHuabeiPay(type, price, id, isFenQi, fenQiNum, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                startAlipayClient(o, id, intent);
            }

            @Override
            public void onFail(String s) {
                mview.onFail(s);
            }
        });
    }

    public void paymentDetail(Context context, int sub_type, String sub_id, double price) {
        mcontrol.getPaymentDetail(context, sub_type, sub_id, price, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // The result is cast directly, so anything other than PaymentDetailData throws
                // before the view is updated.
                PaymentDetailData data = (PaymentDetailData) o;
                mview.showOrderLoadData(data);

            }

            @Override
            public void onFail(String s) {
                mview.onFail(s);
            }
        });
    }
}
