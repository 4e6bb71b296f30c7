/*
 * Groups the interfaces for identity checking. checkIdentity sends name, idCode, bankCode,
 * contact, validCode and token together and reports through a DataResponse to the view's success
 * or failure methods.
 */
package com.ch999.finance.contract;

import android.content.Context;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.gardevex.mylib.http.iface.DataResponse;

public interface IdentityVerfiyContract {
    interface IIdentityVerfiyView extends ViewCommon<IIdentityVerfiyPresenter> {
        void checkIdentitySuccess(String msg);
        void showProcessDialog();
        void dismissProcessDialog();
        void showRequestFailedMsg(String message);
    }

    interface IIdentityVerfiyPresenter extends PresenterCommon {
        void checkIdentity(Context context,String name, String idCode, String bankCode, String contact,String validCode,String token);
        /**
         * Unlike checkIdentity, this takes no Context and no callback, and the model's postContact
         * has no result either.
         */
        void postContact(String contact);
    }

    interface IIdentityVerfiyModel {
        void checkIdentity(Context context,String name, String idCode, String bankCode, String contact,String validCode,String token, DataResponse response);
        void postContact(String contact);
    }
}
