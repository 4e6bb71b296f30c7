/*
 * Sets or resets the payment password through an injected model. updateUser submits old and new
 * passwords with phone and code, while ResetPayPwd submits phone, code and the new password twice
 * with no old password. Both open a progress dialog, close it on either outcome, and pass the
 * String result or failure message to the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.contract.PayPwdSetContract;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 修改密码
 */

public class PayPwdSetPresenter implements PayPwdSetContract.IPayPwdSetPresenter {

    private PayPwdSetContract.IPayPwdSetView mView;
    private PayPwdSetContract.IPayPwdSetModel mModel;

    public PayPwdSetPresenter(PayPwdSetContract.IPayPwdSetView mView, PayPwdSetContract.IPayPwdSetModel mModel) {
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

    /**
     * Forwards all six values as given. No field is checked here for emptiness or matching before
     * the request.
     */
    @Override
    public void updateUser(Context context, String oldPayPwd, String payPwd, String payPwdCheck, String phone, String code) {
        mView.showProcessDialog();
        mModel.updateUser(context, oldPayPwd, payPwd, payPwdCheck, phone, code, new DataResponse() {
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
     * Unlike updateUser, sends no old password. The new password and its check copy are forwarded
     * without being compared here.
     */
    @Override
    public void ResetPayPwd(Context context, String phone, String code, String pwd, String checkPwd) {
        mView.showProcessDialog();
        mModel.ResetPayPwd(context,phone,code, pwd, checkPwd, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.dismissProcessDialog();
                mView.ResetPayPwdSuccess((String) o);
            }

            @Override
            public void onFail(String msg) {
                mView.dismissProcessDialog();
                mView.showRequestFailedMsg(msg);
            }
        });
    }

}
