/*
 * Loads the payment detail for one order id from an injected model. It binds the result to the
 * view as a PaymentDetailEntity, or shows the failure message. The constructor registers the
 * presenter with the view. Both fields are final, so the pairing cannot change afterwards.
 */
package com.ch999.finance.presenter;

import com.ch999.finance.contract.PaymentDetailContract;
import com.ch999.finance.data.PaymentDetailEntity;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 支付明细
 */

public class PaymentDetailPresenter implements PaymentDetailContract.IPaymentDetailPresenter {

    private final PaymentDetailContract.IPaymentDetailView mView;

    private final PaymentDetailContract.IPaymentDetailModel mModel;

    public PaymentDetailPresenter(PaymentDetailContract.IPaymentDetailView mView, PaymentDetailContract.IPaymentDetailModel mModel) {
        this.mView = mView;
        this.mModel = mModel;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getPaymentDetail(String orderId) {
        // No progress dialog is opened around this request.
        mModel.requestPaymentDetail(orderId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.bindPaymentDetailData((PaymentDetailEntity) o);
            }

            @Override
            public void onFail(String msg) {
                mView.showRequestError(msg);
            }
        });
    }
}
