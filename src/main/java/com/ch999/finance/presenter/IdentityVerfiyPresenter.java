/*
 * Submits identity details for checking: real name, phone, ID card, email, and a contact's phone
 * and name. It also forwards contact data to the model. checkIdentity wraps its request in a
 * progress dialog that both outcomes close, then shows either the String result or the failure
 * message.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.contract.IdentityVerfiyContract;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 身份验证
 */

public class IdentityVerfiyPresenter implements IdentityVerfiyContract.IIdentityVerfiyPresenter {

    private IdentityVerfiyContract.IIdentityVerfiyView mView;
    private IdentityVerfiyContract.IIdentityVerfiyModel mModel;

    public IdentityVerfiyPresenter(IdentityVerfiyContract.IIdentityVerfiyView mView, IdentityVerfiyContract.IIdentityVerfiyModel mModel) {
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
    public void checkIdentity(Context context, String realName, String phone, String idCrad, String email, String contactPhone, String contactName) {
        mView.showProcessDialog();
        mModel.checkIdentity(context, realName, phone, idCrad, email, contactPhone, contactName, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.dismissProcessDialog();
                mView.checkIdentitySuccess((String) o);
            }

            @Override
            public void onFail(String msg) {
                mView.dismissProcessDialog();
                mView.showRequestFailedMsg(msg);
            }
        });
    }

    /**
     * From the presenter's side this call sends and forgets. No callback is passed, and the view
     * is not touched.
     */
    @Override
    public void postContact(String datas) {

        mModel.postContact(datas);

    }
}
