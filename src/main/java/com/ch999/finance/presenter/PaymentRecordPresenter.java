/*
 * Loads two lists for one view, payment records and consumption records, from an injected model.
 * Each success casts the result to a raw ArrayList and hands it to its own bind method. Either
 * failure goes to the same dataEmpty method with the server message.
 */
package com.ch999.finance.presenter;

import com.ch999.finance.contract.PaymentRecordContract;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

/**
 * 支付记录、消费记录
 */

public class PaymentRecordPresenter implements PaymentRecordContract.IPaymentRecordPresenter {

    private final PaymentRecordContract.IPaymentRecordView mView;
    private final PaymentRecordContract.IPaymentRecordModel mModel;

    public PaymentRecordPresenter(PaymentRecordContract.IPaymentRecordView mView, PaymentRecordContract.IPaymentRecordModel mModel) {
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
    public void getPaymentRecord() {
        mModel.requestPaymentRecord(new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.bindPaymentRecord((ArrayList) o);
            }

            @Override
            public void onFail(String msg) {
                // Both requests send their failures here. Only the message is passed, so nothing
                // says which of the two lists failed.
                mView.dataEmpty(msg);
            }
        });
    }

    @Override
    public void getConsumeRecord() {
        mModel.requestConsumeRecord(new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.bindConsumeRecord((ArrayList) o);
            }

            @Override
            public void onFail(String msg) {
                mView.dataEmpty(msg);
            }
        });
    }
}
