/*
 * Requests credit privilege data through a model it creates itself and passes any success result
 * to a BaseView unchanged.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.finance.model.CreditPrivilegesModel;
import com.gardevex.mylib.http.iface.DataResponse;

public class CreditPrivilegesPresenter {
    private Context mContext;
    private BaseView mView;
    private CreditPrivilegesModel mModle;

    public CreditPrivilegesPresenter(Context context, BaseView view) {
        this.mContext = context;
        this.mView = view;
        mModle = new CreditPrivilegesModel();
    }

    public void creditPrivilege() {
        mModle.creditPrivilege(mContext, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // The result is not cast here, so the view has to know which type the model
                // delivers.
                mView.onSucc( o);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
