/*
 * Drives a phone-verification screen. Each action shows the view's progress dialog and asks the
 * model to send or check a code. On either callback it dismisses the dialog first, then forwards
 * the String result or the error text to the view. The two requests share no state beyond the view
 * and model references, so they may be called in any order.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.contract.PhoneVerfiyContract;
import com.ch999.finance.model.PhoneVerfiyModel;
import com.ch999.finance.view.PhoneVerfiyFragment;
import com.gardevex.mylib.http.iface.DataResponse;

public class PhoneVerfiyPresenter implements PhoneVerfiyContract.IPhoneVerfiyPresenter {
    private final PhoneVerfiyContract.IPhoneVerfiyModel mModel;
    private final PhoneVerfiyContract.IPhoneVerfiyView mFragment;

    /**
     * Takes the concrete fragment and model but keeps them only through their contract interfaces.
     * Both fields are set before registering with the fragment, so a callback made during
     * registration already finds them.
     */
    public PhoneVerfiyPresenter(PhoneVerfiyFragment fragment, PhoneVerfiyModel model) {
        mModel = model;
        mFragment = fragment;
        fragment.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void getValiCode(Context context, String phone) {
        mFragment.showProcessDialog();
        mModel.sendValiCode(context, phone, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mFragment.dismissProcessDialog();
                // The payload is cast to String; any other type throws ClassCastException inside
                // the callback.
                mFragment.valiCodeNotify((String) o);
            }

            @Override
            public void onFail(String err) {
                mFragment.dismissProcessDialog();
                mFragment.showRequestFailedMsg(err);
            }
        });
    }

    @Override
    public void checkValCode(Context context, String phone, String valiCode) {
        mFragment.showProcessDialog();
        mModel.checkValiCode(context, phone, valiCode, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mFragment.dismissProcessDialog();
                mFragment.checkValicodeSuccess((String) o);
            }

            @Override
            public void onFail(String err) {
                mFragment.dismissProcessDialog();
                mFragment.showRequestFailedMsg(err);
            }
        });
    }
}
