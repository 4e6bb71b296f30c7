/*
 * Manages the user's saved bank cards: listing them, deleting one by id and marking one as the
 * default. The constructor stores the fragment and model under their contract interfaces and
 * registers itself on the fragment. Listing shows no dialog. Delete and set-default show a
 * progress dialog that both outcomes close. Every failure is reported through
 * showRequestFailedMsg.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.contract.MyBankCardContract;
import com.ch999.finance.model.MyBankCardModel;
import com.ch999.finance.view.MyBankCardFragment;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.List;

public class MyBankCardPresenter implements MyBankCardContract.IMyBankCardPresenter {

    private final MyBankCardContract.IMyBankCardView mFragment;
    private final MyBankCardContract.IMyBankCardModel mModel;

    /**
     * The parameters are concrete types, so only a MyBankCardFragment and a MyBankCardModel can be
     * passed in, even though the fields hold the interfaces.
     */
    public MyBankCardPresenter(MyBankCardFragment fragment, MyBankCardModel model) {
        mModel = model;
        mFragment = fragment;
        fragment.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getUserBankList(Context context) {
        mModel.requestUserBankList(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // The result is cast to a raw List, so element types are not checked here.
                mFragment.showUserBankList((List) o);
            }

            @Override
            public void onFail(String msg) {
                mFragment.showRequestFailedMsg(msg);
            }
        });
    }

    @Override
    public void deleteBankCard(Context context, String bankId) {
        mFragment.showProcessDialog();
        mModel.requestDeleteBankCard(context, bankId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mFragment.dismissProcessDialog();
                // The model's success value is treated as a String message.
                mFragment.deleteBankCardSuccess((String) o);
            }

            @Override
            public void onFail(String msg) {
                mFragment.dismissProcessDialog();
                mFragment.showRequestFailedMsg(msg);
            }
        });
    }

    @Override
    public void setDefault(Context context, String bankId) {
        mFragment.showProcessDialog();
        mModel.requestSetDefault(context, bankId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mFragment.dismissProcessDialog();
                mFragment.setDefaultSuccess((String) o);
            }

            @Override
            public void onFail(String msg) {
                mFragment.dismissProcessDialog();
                mFragment.showRequestFailedMsg(msg);
            }
        });
    }

}
