/*
 * Groups the view, presenter and model interfaces for a bank card flow. It covers valiCode sending
 * and checking, loading the user's bank data, a bank name lookup by card number, validating card
 * details and saving them. Each model method takes the presenter's arguments plus a DataResponse,
 * and each view method handles one result kind, a failure message or the process dialog.
 */
package com.ch999.finance.contract;

import android.content.Context;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.data.UserBankData;
import com.gardevex.mylib.http.iface.DataResponse;

public interface BankCardVerfiyContract {
    interface IBankCardVerfiyView extends ViewCommon<IBankCardVerfiyPresenter> {
        void checkValicodeSuccess(String msg);
        void valiCodeNotify(String msg);
        void getUserBankSuccess(UserBankData userBankData);
        void getBankNameSuccess(String bankName);
        void validateBankInfoSuccess(String msg);
        void saveBankInfoSuccess(String msg);
        void showProcessDialog();
        void dismissProcessDialog();
        void showRequestFailedMsg(String message);
    }

    interface IBankCardVerfiyPresenter extends PresenterCommon {
        /**
         * Corresponds to sendValiCode on the model, which has the same arguments plus a callback.
         */
        void getValiCode(Context context,String phone);
        void checkValCode(Context context,String phone,String valiCode);
        void getUserBank(Context context);
        /**
         * The only presenter call here without a Context, and its model counterpart takes none
         * either.
         */
        void getBankNameByBankNo(String bankNo);
        void validateBankInfo(Context context,String name, String idCard, String bankNo, String phone);
        /**
         * Takes the same fields as validateBankInfo plus the valiCode.
         */
        void saveBnakInfo(Context context,String name, String idCard, String bankNo, String phone,String valiCode);
    }

    interface IBankCardVerfiyModel {
        void sendValiCode(Context context,String phone, DataResponse response);
        void checkValiCode(Context context,String phone, String valiCode, DataResponse response);
        void requestUserBank(Context context,DataResponse response);
        void requestBankName(String bankNo, DataResponse response);
        void validateBankInfo(Context context,String name, String idCard, String bankNo, String phone, DataResponse response);
        void saveBnakInfo(Context context, String name, String idCard, String bankNo, String phone,String valiCode, DataResponse response);
    }
}
