/*
 * Drives a two-step code flow: sendAllinCode obtains a registration code from the model and shows
 * it, then checkAllinCode submits a code for checking. Both steps report failure through the same
 * securityFailure call with the model's message. The constructor gives the view a reference back
 * to this presenter.
 */
package com.ch999.finance.presenter;

import com.ch999.finance.contract.AllinCheckView;
import com.ch999.finance.model.AllinCheckModel;
import com.gardevex.mylib.http.iface.DataResponse;

public class AllinCheckPresenter {

    private AllinCheckView mView;
    private AllinCheckModel mModel;


    public AllinCheckPresenter(AllinCheckView mView, AllinCheckModel mModel) {
        this.mView = mView;
        this.mModel = mModel;

        this.mView.setPresenter(this);

    }

    /**
     * 获取注册code
     */
    public void sendAllinCode() {
        mModel.sendAllinCode(new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                // The model must deliver a String here; any other type throws ClassCastException.
                mView.showRegisterCode((String) obj);
            }

            @Override
            public void onFail(String s) {
                mView.securityFailure(s);
            }
        });

    }

    /**
     * 校验code
     * @param code
     */
    public void checkAllinCode(String code) {
        mModel.checkAllinCode(code, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                // On success the server's text is passed on as is; failure of either step lands in
                // the same view method.
                mView.securitySuccess((String) obj);
            }

            @Override
            public void onFail(String s) {
                mView.securityFailure(s);
            }
        });

    }
}
