/*
 * Loads the white bill list from the model and binds it to the view as an ArrayList. Nothing is
 * sent to the model besides the callback.
 */
package com.ch999.finance.presenter;

import com.ch999.finance.contract.WhiteBillContract;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public class WhiteBillPresenter implements WhiteBillContract.IWhiteBillPresenter {

    private final WhiteBillContract.IWhiteBillView mView;
    private final WhiteBillContract.IWhiteBillModel mModel;

    public WhiteBillPresenter(WhiteBillContract.IWhiteBillView view, WhiteBillContract.IWhiteBillModel model) {
        this.mView = view;
        this.mModel = model;
        // Registration comes after both final fields are assigned, so a view that calls back at
        // once finds them set.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getWhiteBillListData() {
        mModel.requestWhiteBillListData(new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.bindWhiteBillListData((ArrayList) o);
            }

            @Override
            public void onFail(String err) {

            }
        });

    }

}
