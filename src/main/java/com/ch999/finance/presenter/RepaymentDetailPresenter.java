/*
 * Requests a repayment detail for a given year and month from the model and binds the returned
 * RepaymentDetailEntity to the view. The view and model references are the presenter's only state.
 */
package com.ch999.finance.presenter;

import com.ch999.finance.contract.RepaymentDetailContract;
import com.ch999.finance.data.RepaymentDetailEntity;
import com.gardevex.mylib.http.iface.DataResponse;

public class RepaymentDetailPresenter implements RepaymentDetailContract.IRepaymentDetailPresenter {

    private final RepaymentDetailContract.IRepaymentDetailView mView;
    private final RepaymentDetailContract.IRepaymentDetailModel mModel;

    public RepaymentDetailPresenter(RepaymentDetailContract.IRepaymentDetailView view, RepaymentDetailContract.IRepaymentDetailModel model) {
        this.mView = view;
        this.mModel = model;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getRepaymentDetail(String year, String month) {
        // year and month reach the model unchanged. A payload that is not a RepaymentDetailEntity
        // makes the cast throw ClassCastException.
        mModel.requestRepaymentDetail(year, month, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.bindRepaymentDetailData((RepaymentDetailEntity) o);
            }

            @Override
            public void onFail(String err) {

            }
        });
    }

}
