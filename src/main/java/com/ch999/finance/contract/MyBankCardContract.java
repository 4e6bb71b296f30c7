/*
 * Groups the interfaces for the user's bank card list. It can load the list, mark a card as
 * default and delete a card. Cards are identified by a String bankId.
 */
package com.ch999.finance.contract;

import android.content.Context;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.data.BankCardEntity;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.List;

public interface MyBankCardContract {
    interface IMyBankCardView extends ViewCommon<IMyBankCardPresenter> {
        /**
         * Receives the loaded cards as BankCardEntity objects.
         */
        void showUserBankList(List<BankCardEntity> bankCardEntities);
        void setDefaultSuccess(String msg);
        void deleteBankCardSuccess(String msg);
        void showProcessDialog();
        void dismissProcessDialog();
        /**
         * Shared failure path for the list, default and delete requests alike.
         */
        void showRequestFailedMsg(String message);
    }

    interface IMyBankCardPresenter extends PresenterCommon {
        void getUserBankList(Context context);
        void setDefault(Context context, String bankId);
        void deleteBankCard(Context context, String bankId);
    }

    interface IMyBankCardModel {
        void requestUserBankList(Context context,DataResponse response);
        void requestSetDefault(Context context, String bankId, DataResponse response);
        void requestDeleteBankCard(Context context, String bankId, DataResponse response);
    }
}
