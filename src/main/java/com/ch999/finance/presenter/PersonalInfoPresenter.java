/*
 * Loads and saves the user's personal info, fetches the full city list and verifies the pay
 * password, each through a static CreditManegeControl call. All four methods share one
 * RequestCallback and pass back the caller's what code with each reply. The caller must choose
 * distinct codes to tell the requests apart. Results are handed on as plain Objects without
 * casting.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.model.CreditManegeControl;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 个人信息
 */

public class PersonalInfoPresenter {

    private Context context;
    private PersonalInfoPresenter.RequestCallback callback;

    public PersonalInfoPresenter(Context context, RequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void getUserInfo(final int what) {
        CreditManegeControl.getUserInfo(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                callback.onSucc(what, o);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(what, msg);
            }
        });
    }

    /**
     * Saves the area label and the address together with three region codes for province, city and
     * county, forwarded in that order.
     */
    public void saveUserInfo(final int what, String area, String address, String areaProvenceCode, String areaCityCode, String areaCountyCode) {
        CreditManegeControl.saveUserInfo(context,area,address,areaProvenceCode ,areaCityCode,areaCountyCode, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                callback.onSucc(what, o);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(what, msg);
            }
        });
    }

    public void getAllCity(final int what) {
        CreditManegeControl.reqeustAllCity(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                callback.onSucc(what, o);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(what, msg);
            }
        });
    }

    /**
     * Sends the typed pay password for checking. The reply arrives on the same callback as the
     * info requests and is told apart only by what.
     */
    public void verifyPayPwd(final int what, String pwd) {
        CreditManegeControl.verifyPaypwd(context,pwd, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                callback.onSucc(what, o);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(what, msg);
            }
        });
    }

    public interface RequestCallback {
        void onSucc(int what, Object o);

        void onFail(int what, String msg);
    }
}
