/*
 * Runs the pay-password change flow through an injected model. It can send a code to a phone,
 * check that code, check the old pay password, and submit the new password with its confirmation.
 * Each success is cast to String and passed to a matching method on the view. Every failure
 * callback dismisses the progress dialog before showRequestFailedMsg.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.contract.PayPwdAlertContract;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 修改密码
 */

public class PayPwdAlertPresenter implements PayPwdAlertContract.IPayPwdAlertPresenter {

    private PayPwdAlertContract.IPayPwdAlertView mView;
    private PayPwdAlertContract.IPayPwdAlertModel mModel;

    public PayPwdAlertPresenter(PayPwdAlertContract.IPayPwdAlertView mView, PayPwdAlertContract.IPayPwdAlertModel mModel) {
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
     * Sends the phone and the typed code to the model for checking. The String success result goes
     * to validtCodeSuccess.
     */
    @Override
    public void validtCode(Context context, String phone, String code) {
        mView.showProcessDialog();
        mModel.validtCode(context, phone, code, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.validtCodeSuccess((String) o);
            }

            @Override
            public void onFail(String msg) {
                mView.dismissProcessDialog();
                mView.showRequestFailedMsg(msg);
            }
        });
    }

    /**
     * Forwards the old pay password, the new one, its confirmation, and the phone and code in one
     * call. The presenter does no comparison of payPwd and payPwdCheck itself.
     */
    @Override
    public void updateUser(Context context,String oldPayPwd, String payPwd, String payPwdCheck, String phone, String code) {

        mModel.updateUser(context,oldPayPwd,payPwd,payPwdCheck,phone,code,new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.dismissProcessDialog();
                mView.updateUserSuccess((String) o);
            }
            @Override
            public void onFail(String msg) {
                mView.dismissProcessDialog();
                mView.showRequestFailedMsg(msg);
            }
        });

    }

    /**
     * Checks only the old pay password. A String success goes to validtPayPwdSuccess, and a
     * failure closes the dialog and shows the message.
     */
    @Override
    public void validtPayPwd(Context context, String oldPayPwd) {
        mView.showProcessDialog();
        mModel.validtPayPwd(context, oldPayPwd, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.dismissProcessDialog();
                mView.validtPayPwdSuccess((String) o);
            }

            @Override
            public void onFail(String msg) {
                mView.dismissProcessDialog();
                mView.showRequestFailedMsg(msg);
            }
        });
    }
}
