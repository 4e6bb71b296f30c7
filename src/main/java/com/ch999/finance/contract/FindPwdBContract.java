/*
 * Groups the interfaces for the second find-password step. It can resend a code to the phone and
 * check a valiCode against it. The view receives separate success callbacks for each, plus failure
 * messages and the process dialog.
 */
package com.ch999.finance.contract;

import android.content.Context;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.gardevex.mylib.http.iface.DataResponse;

public interface FindPwdBContract {
    interface IFindPwdBView extends ViewCommon<IFindPwdBPresenter> {
       void validtCodeSuccess(String msg);
       void sendCodeSuccess(String msg);
       void showProcessDialog();
       void dismissProcessDialog();
       void showRequestFailedMsg(String message);
    }

    interface IFindPwdBPresenter extends PresenterCommon {
        void sendCode(Context context, String phone);
        void validtCode(Context context, String phone, String valiCode);
    }

    interface IFindPwdBModel {
        void sendCode(Context context, String phone, DataResponse response);
        void validtCode(Context context, String phone, String valiCode, DataResponse response);
    }
}
