/*
 * Bridges a credit-management screen and its model. The presenter builds its own model and keeps
 * the task id the caller last set. On getCertification it asks the model for certification data,
 * casts a success result to CreditData and hands it to the view, or passes the failure message on.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.contract.CreditManageView;
import com.ch999.finance.data.CreditData;
import com.ch999.finance.model.CreditManageModel;
import com.gardevex.mylib.http.iface.DataResponse;

public class CreditManagePresenter {
    private CreditManageView mView;
    private Context mContext;
    private CreditManageModel mModel;
    /**
     * Read at each getCertification call, so setTaskId has to run before it for the request to
     * carry a real task id.
     */
    private String taskId = "";

    public CreditManagePresenter(Context context, CreditManageView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new CreditManageModel();
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void getCertification(){
        mModel.getCertification(mContext, taskId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.onSucc((CreditData) o);
            }

            @Override
            public void onFail(String msg) {
                mView.onFail(msg);
            }
        });
    }
}
