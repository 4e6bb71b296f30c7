/*
 * Groups the interfaces for the first find-password step, which only sends a code to a phone.
 * Failure messages and the process dialog are handled in the view through separate methods.
 */
package com.ch999.finance.contract;

import android.content.Context;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.gardevex.mylib.http.iface.DataResponse;

public interface FindPwdAContract {
    interface IFindPwdAView extends ViewCommon<IFindPwdAPresenter> {
       void sendCodeSuccess(String msg);
       void showProcessDialog();
       void dismissProcessDialog();
       void showRequestFailedMsg(String message);
    }

    interface IFindPwdAPresenter extends PresenterCommon {
        void sendCode(Context context, String phone);
    }

    interface IFindPwdAModel {
        void sendCode(Context context,String phone, DataResponse response);
    }
}
