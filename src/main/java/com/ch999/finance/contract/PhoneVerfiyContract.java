/*
 * Groups the interfaces for checking a phone. The presenter asks for a valiCode and then checks
 * it, and the model mirrors each call with an extra DataResponse. The view has separate success
 * callbacks plus failure and dialog methods.
 */
package com.ch999.finance.contract;

import android.content.Context;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.gardevex.mylib.http.iface.DataResponse;

public interface PhoneVerfiyContract {
    interface IPhoneVerfiyView extends ViewCommon<IPhoneVerfiyPresenter> {
        void checkValicodeSuccess(String msg);
        void valiCodeNotify(String msg);
        void showProcessDialog();
        void dismissProcessDialog();
        void showRequestFailedMsg(String message);
    }

    interface IPhoneVerfiyPresenter extends PresenterCommon {
        void getValiCode(Context context,String phone);
        void checkValCode(Context context,String phone,String valiCode);
    }

    interface IPhoneVerfiyModel {
        void sendValiCode(Context context,String phone, DataResponse response);
        void checkValiCode(Context context,String phone, String valiCode, DataResponse response);
    }
}
