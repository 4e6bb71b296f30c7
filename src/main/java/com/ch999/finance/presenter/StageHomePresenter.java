/*
 * Requests stage information from the model with no arguments. It passes the result to the view's
 * initData, or the error text to the view's onFail. Its only state is the view and model
 * references, set once in the constructor.
 */
package com.ch999.finance.presenter;

import com.ch999.finance.contract.StageHomeContract;
import com.ch999.finance.data.PririlixStageEntity;
import com.gardevex.mylib.http.iface.DataResponse;

public class StageHomePresenter implements StageHomeContract.IPririlixStagePresenter {

    private StageHomeContract.IPririlixStageView mView;
    private StageHomeContract.IPririlixStageModel mModel;


    public StageHomePresenter(StageHomeContract.IPririlixStageView view, StageHomeContract.IPririlixStageModel model) {
        mView = view;
        mModel = model;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getStageInfo() {
        mModel.requestStageInfo(new DataResponse() {
            @Override
            public void onSucc(Object response) {
                // The payload must be a PririlixStageEntity, or the cast throws ClassCastException.
                mView.initData((PririlixStageEntity) response);
            }

            @Override
            public void onFail(String error) {
                // The error goes straight to the view, with no dialog to dismiss, because this
                // presenter never shows one.
                mView.onFail(error);
            }
        });
    }


}
