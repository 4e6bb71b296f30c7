/*
 * Starts repayments through a PaymentControl the presenter creates itself: payAhead pays by order
 * id and payActive by payment id. Both replies go to one PaymentCallback tagged with the caller's
 * what code. The caller uses that code to tell which request answered.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.model.PaymentControl;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 还款
 */

public class PaymentPresenter {

    private Context context;
    private PaymentControl control;
    private PaymentPresenter.PaymentCallback callback;

    public PaymentPresenter(Context context, PaymentPresenter.PaymentCallback callback) {
        this.context = context;
        this.callback = callback;
        control = new PaymentControl();
    }

    /**
     * what is final so the anonymous callback can capture it. Success values reach the callback
     * uncast, as Object.
     */
    public void payAhead(final int what, String orderId) {
        control.payAhead(context, orderId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                callback.onSucc(what, o);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(what, msg);
            }
        });
    }

    public void payActive(final int what, String paymentId) {
        control.payActive(context,paymentId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                callback.onSucc(what, o);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(what, msg);
            }
        });
    }


    public interface PaymentCallback {
        void onSucc(int what, Object o);

        void onFail(int what, String msg);
    }
}
