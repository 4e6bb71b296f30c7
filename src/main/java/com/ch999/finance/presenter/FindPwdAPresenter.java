/*
 * Drives a password-recovery step that sends a verification code to a phone number through an
 * injected model. A progress dialog opens before the request, and both the success and failure
 * callbacks close it. The view then gets either the server's String result or its failure message.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.contract.FindPwdAContract;
import com.gardevex.mylib.http.iface.DataResponse;

public class FindPwdAPresenter implements FindPwdAContract.IFindPwdAPresenter {

    private FindPwdAContract.IFindPwdAView mView;
    private FindPwdAContract.IFindPwdAModel mModel;

    public FindPwdAPresenter(FindPwdAContract.IFindPwdAView view, FindPwdAContract.IFindPwdAModel model) {
        mView = view;
        mModel = model;
        // Hands itself to the view so the view can call sendCode.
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
}
