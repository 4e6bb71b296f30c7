/*
 * Sends a verification code to a phone and then checks the code the user enters, with both
 * requests going through an injected model. Each call opens a progress dialog first and closes it
 * in both the success and failure callbacks. It then passes the server's String result or error
 * message to the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.contract.FindPwdBContract;
import com.gardevex.mylib.http.iface.DataResponse;

public class FindPwdBPresenter implements FindPwdBContract.IFindPwdBPresenter {

    private FindPwdBContract.IFindPwdBView mView;
    private FindPwdBContract.IFindPwdBModel mModel;

    public FindPwdBPresenter(FindPwdBContract.IFindPwdBView view, FindPwdBContract.IFindPwdBModel model) {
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
    public void sendCode(Context context, String phone) {
        mView.showProcessDialog();
        mModel.sendCode(context, phone, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.dismissProcessDialog();
                mView.sendCodeSuccess((String) o);
            }

            @Override
            public void onFail(String msg) {
                mView.dismissProcessDialog();
                mView.showRequestFailedMsg(msg);
            }
        });
    }

    /**
     * Sends the phone and the entered code to the model for checking. A success result is cast to
     * String for validtCodeSuccess.
     */
    @Override
    public void validtCode(Context context, String phone, String code) {
        mView.showProcessDialog();
        mModel.validtCode(context, phone, code, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.dismissProcessDialog();
                mView.validtCodeSuccess((String) o);
            }

            @Override
            public void onFail(String msg) {
                mView.dismissProcessDialog();
                mView.showRequestFailedMsg(msg);
            }
        });
    }
}
