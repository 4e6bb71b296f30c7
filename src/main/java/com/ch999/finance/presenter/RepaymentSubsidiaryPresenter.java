/*
 * Loads the repayment subsidiary list for a year and month from the model and hands it to the view
 * as an ArrayList. Its lifecycle hooks do nothing, so the view may call them freely.
 */
package com.ch999.finance.presenter;

import com.ch999.finance.contract.RepaymentSubsidiaryContract;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public class RepaymentSubsidiaryPresenter implements RepaymentSubsidiaryContract.IRepaymentSubsidiaryPresenter {

    private RepaymentSubsidiaryContract.IRepaymentSubsidiaryView mView;
    private RepaymentSubsidiaryContract.IRepaymentSubsidiaryModel mModel;

    public RepaymentSubsidiaryPresenter(RepaymentSubsidiaryContract.IRepaymentSubsidiaryView view, RepaymentSubsidiaryContract.IRepaymentSubsidiaryModel model) {
        this.mView = view;
        this.mModel = model;
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void getRepaymentSubsidiary(String year, String month) {
        mModel.requestRepaymentSubsidiary(year, month, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // The raw ArrayList cast leaves element types unchecked, so the view receives
                // whatever list the model produced.
                mView.bindRepaymentSubsidiaryData((ArrayList) o);
            }

            @Override
            public void onFail(String err) {

            }
        });
    }

}
