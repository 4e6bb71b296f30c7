/*
 * Groups the interfaces for changing the payPwd. It covers sending and checking a code for a
 * phone, checking the current pwd and updating the user record with name, idCard, bankNo, phone
 * and payPwd. Each presenter call has a model counterpart with the same arguments plus a
 * DataResponse, and each request has its own success callback in the view.
 */
package com.ch999.finance.contract;

import android.content.Context;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 设置支付密码。
 */
public interface PayPwdAlertContract {
    interface IPayPwdAlertView extends ViewCommon<IPayPwdAlertPresenter> {
      void validtPayPwdSuccess(String msg);
      void updateUserSuccess(String msg);
      void sendCodeSuccess(String msg);
      void validtCodeSuccess(String msg);
      void showProcessDialog();
      void dismissProcessDialog();
      void showRequestFailedMsg(String message);
    }

    interface IPayPwdAlertPresenter extends PresenterCommon {
        void sendCode(Context context, String phone);
        void validtPayPwd(Context context, String pwd);
        void validtCode(Context context, String phone, String valiCode);
        /**
         * Carries the full user record in one call, the same shape as updateUser in
         * PayPwdSetContract.
         */
        void updateUser(Context context, String name, String idCard, String bankNo, String phone, String payPwd);
    }

    interface IPayPwdAlertModel {
        void sendCode(Context context, String phone, DataResponse response);
        void validtPayPwd(Context context, String pwd, DataResponse response);
        void validtCode(Context context, String phone, String valiCode, DataResponse response);
        void updateUser(Context context, String name, String idCard, String bankNo, String phone, String payPwd, DataResponse response);
    }
}
