/*
 * Runs the bank card binding screen: it reads the saved card, looks up a bank name from a card
 * number, validates card details, sends and checks an SMS code, and saves the card. Each action
 * forwards to the matching model call and turns its DataResponse into a specific view callback.
 * All actions except the bank-name lookup show a progress dialog first and dismiss it in both
 * onSucc and onFail, so it closes after any reply. Every failure goes to showRequestFailedMsg, and
 * the view decides the order of the steps.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.contract.BankCardVerfiyContract;
import com.ch999.finance.data.UserBankData;
import com.gardevex.mylib.http.iface.DataResponse;

public class BankCardVerfiyPresenter implements BankCardVerfiyContract.IBankCardVerfiyPresenter{

    private BankCardVerfiyContract.IBankCardVerfiyView mView;
    private BankCardVerfiyContract.IBankCardVerfiyModel mModel;

    public BankCardVerfiyPresenter(BankCardVerfiyContract.IBankCardVerfiyView mView, BankCardVerfiyContract.IBankCardVerfiyModel mModel) {
        this.mView = mView;
        this.mModel = mModel;

        // The view gets this presenter so that it can call back into it.
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
    /*************************************************************************************************

                                    获取银行卡绑定信息，回显银行卡信息

     *************************************************************************************************/
    @Override
    public void getUserBank(Context context) {
        // The dialog is shown before the request starts, so it is already up however fast the
        // reply comes back.
        mView.showProcessDialog();
        mModel.requestUserBank(context, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                mView.dismissProcessDialog();
                // The model must deliver a UserBankData; any other type raises ClassCastException
                // here.
                mView.getUserBankSuccess((UserBankData) obj);
            }

            @Override
            public void onFail(String s) {
                mView.dismissProcessDialog();
                mView.showRequestFailedMsg(s);
            }
        });
    }
    /*************************************************************************************************

                                    根据银行卡号获取银行名称

     *************************************************************************************************/
    @Override
    public void getBankNameByBankNo(String bankNo) {
        // No progress dialog is shown for this lookup; on success the view only receives the bank
        // name string.
        mModel.requestBankName(bankNo, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                mView.getBankNameSuccess((String) obj);
            }

            @Override
            public void onFail(String s) {
                mView.showRequestFailedMsg(s);
            }
        });
    }
    /*************************************************************************************************

                                    验证银行信息

     *************************************************************************************************/
    @Override
    public void validateBankInfo(Context context, String bankName,String bankPhone,String bankNo,String bankId) {
        mView.showProcessDialog();
        // The arguments here are name, phone, number, id, whereas saveBnakInfo takes id first;
        // values must be passed in each method's own order.
        mModel.validateBankInfo(context, bankName,bankPhone,bankNo,bankId, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                mView.dismissProcessDialog();
                mView.validateBankInfoSuccess((String) obj);
            }

            @Override
            public void onFail(String s) {
                mView.dismissProcessDialog();
                mView.showRequestFailedMsg(s);
            }
        });
    }
    /*************************************************************************************************

                                    提交银行信息，保存银行信息

     *************************************************************************************************/
    @Override
    public void saveBnakInfo(Context context,String bankId,String bankName,String bankPhone,String bankNo,String code) {
        mView.showProcessDialog();
        // This call carries the SMS code as its last argument, after the same four bank fields
        // used in validation.
        mModel.saveBnakInfo(context,bankId,bankName,bankPhone,bankNo,code, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                mView.dismissProcessDialog();
                mView.saveBankInfoSuccess((String) obj);
            }

            @Override
            public void onFail(String s) {
                mView.dismissProcessDialog();
                mView.showRequestFailedMsg(s);
            }
        });
    }

    @Override
    public void getValiCode(Context context, String phone) {
        mView.showProcessDialog();
        // getValiCode forwards to the model's sendValiCode, and the reply text reaches the view
        // through valiCodeNotify.
        mModel.sendValiCode(context, phone, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                mView.dismissProcessDialog();
                mView.valiCodeNotify((String) obj);
            }

            @Override
            public void onFail(String s) {
                mView.dismissProcessDialog();
                mView.showRequestFailedMsg(s);
            }
        });
    }

    @Override
    public void checkValCode(Context context, String phone, String code) {
        mView.showProcessDialog();
        // checkValCode forwards to the model's checkValiCode, and the success text goes to
        // checkValicodeSuccess.
        mModel.checkValiCode(context, phone,code, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                mView.dismissProcessDialog();
                mView.checkValicodeSuccess((String) obj);
            }

            @Override
            public void onFail(String s) {
                mView.dismissProcessDialog();
                mView.showRequestFailedMsg(s);
            }
        });
    }
}
