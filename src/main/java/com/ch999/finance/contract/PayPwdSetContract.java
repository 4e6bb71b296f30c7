/*
 * Groups the interfaces for setting the payPwd. ResetPayPwd sends phone, valiCode, pwd and
 * confirm, and updateUser sends the full user record. Each has its own success callback in the
 * view.
 */
package com.ch999.finance.contract;

import android.content.Context;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 设置支付密码。
 */
public interface PayPwdSetContract {
    interface IPayPwdSetView extends ViewCommon<IPayPwdSetPresenter> {
      void ResetPayPwdSuccess(String msg);
      void updateUserSuccess(String msg);
      void showProcessDialog();
      void dismissProcessDialog();
      void showRequestFailedMsg(String message);
    }

    interface IPayPwdSetPresenter extends PresenterCommon {
        /**
         * pwd and confirm are sent as separate strings.
         */
        void ResetPayPwd(Context context, String phone, String valiCode, String pwd, String confirm);
        void updateUser(Context context, String name, String idCard, String bankNo, String phone, String payPwd);
    }

    interface IPayPwdSetModel {
        void ResetPayPwd(Context context, String phone, String valiCode, String pwd, String confirm, DataResponse response);
        void updateUser(Context context, String name, String idCard, String bankNo, String phone, String payPwd, DataResponse response);
    }
}
