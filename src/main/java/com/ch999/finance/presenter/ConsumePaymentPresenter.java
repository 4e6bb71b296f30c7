/*
 * Loads one month's consumption bill for a view. The constructor registers this presenter with the
 * view. getMonthPayment passes year and month to the model, then returns either a
 * ConsumePaymentEntity to bind or an error state.
 */
package com.ch999.finance.presenter;

import com.ch999.finance.contract.ConsumePaymentContract;
import com.ch999.finance.data.ConsumePaymentEntity;
import com.gardevex.mylib.http.iface.DataResponse;

public class ConsumePaymentPresenter implements ConsumePaymentContract.IConsumePaymentPresenter {

    private final ConsumePaymentContract.IConsumePaymentView mView;
    private final ConsumePaymentContract.IConsumePaymentModel mModel;


    public ConsumePaymentPresenter(ConsumePaymentContract.IConsumePaymentView ConsumePaymentView, ConsumePaymentContract.IConsumePaymentModel Modle) {
        this.mView = ConsumePaymentView;
        this.mModel = Modle;
        this.mView.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * 获取每月消费账单详情列表
     * @param year
     * @param month
     */
    @Override
    public void getMonthPayment(String year, String month) {
        mModel.requestMonthPayment(year,month,new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                // The cast assumes the model delivers a ConsumePaymentEntity; any other type
                // throws ClassCastException.
                mView.bindMonthPaymentData((ConsumePaymentEntity) obj);
            }

            @Override
            public void onFail(String s) {
                // The failure message is dropped; only the error state is shown.
                mView.showError();
            }
        });

    }
}
