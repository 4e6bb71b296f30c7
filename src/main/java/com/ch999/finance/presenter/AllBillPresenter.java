/*
 * Connects an all-bills view to its model. The constructor registers this presenter with the view,
 * and getAllBillList asks the model for the list and pushes either the result or an error state
 * back into the view.
 */
package com.ch999.finance.presenter;

import com.ch999.finance.contract.AllBillContract;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public class AllBillPresenter implements AllBillContract.IAllBillPresenter {

    private AllBillContract.IAllBillView mView;
    private AllBillContract.IAllBillModel mModel;

    public AllBillPresenter(AllBillContract.IAllBillView View, AllBillContract.IAllBillModel Modle) {
        this.mView = View;
        this.mModel = Modle;
        this.mView.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getAllBillList() {
        mModel.requestAllBillList(new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                // This is a raw cast, so a result that is not an ArrayList throws
                // ClassCastException here.
                ArrayList entities= (ArrayList) obj;
                mView.bindAllBillData(entities);
            }
            @Override
            public void onFail(String s) {
                // The failure message is dropped; the view only learns that the request failed.
                mView.showError();
            }
        });

    }
}
