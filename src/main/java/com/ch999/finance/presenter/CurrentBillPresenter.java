/*
 * Connects the current-bill view to an injected model. The constructor registers itself on the
 * view. getCurrentBill loads the bill for the given month flag, and payPayment submits a payment
 * for a set of order ids. A loading failure is shown as a generic error without the message, while
 * a payment failure is shown with the server's message.
 */
package com.ch999.finance.presenter;

import com.ch999.finance.contract.CurrentBillContract;
import com.ch999.finance.data.CurrentBillEntity;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 当期账单
 */

public class CurrentBillPresenter implements CurrentBillContract.ICurrentBillPresenter {

    private CurrentBillContract.ICurrentBillView mView;
    private CurrentBillContract.ICurrentBillModel mModel;

    public CurrentBillPresenter(CurrentBillContract.ICurrentBillView mView, CurrentBillContract.ICurrentBillModel mModel) {
        this.mView = mView;
        this.mModel = mModel;
        // Registering here lets the view call the presenter as soon as the constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void getCurrentBill(int isNowMonth) {
        mModel.requestCurrentBill(isNowMonth, new DataResponse() {
            @Override
            public void onSucc(Object o) {

                mView.bindCurrentBillInfo((CurrentBillEntity) o);
            }

            @Override
            public void onFail(String msg) {
                mView.showError();
            }
        });
    }

    @Override
    public void payPayment(String[] orderIds) {
        mModel.requestPayPayment(orderIds, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.paymentSuccess((String) o);
            }

            @Override
            public void onFail(String msg) {
                mView.showResposeMsg(msg);
            }
        });
    }


}
