/*
 * Fetches a code string and a shop list through the model and hands each result to the view. Both
 * failures go to the same error display. No progress dialog is shown.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.contract.QRCodeContract;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.List;

public class QRCodePresenter implements QRCodeContract.IQRCodePresenter {

    private QRCodeContract.IQRCodeView mView;
    private QRCodeContract.IQRCodeModel mModel;

    /**
     * Fields are set before setPresenter, so the view can use this presenter as soon as it is
     * registered.
     */
    public QRCodePresenter(QRCodeContract.IQRCodeView view, QRCodeContract.IQRCodeModel model) {

        mView = view;
        mModel = model;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getQrCode(Context context) {
        mModel.getQrCode(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.getCodeSuccess((String) o);
            }

            @Override
            public void onFail(String err) {
                mView.showRequestFailedMsg(err);
            }
        });
    }

    @Override
    public void requestShopList(Context context) {
        mModel.requestShopList(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // The payload is passed on as a raw List, and its element type is not checked
                // here.
                mView.requestShopListSuccess((List) o);
            }

            @Override
            public void onFail(String err) {
                mView.showRequestFailedMsg(err);
            }
        });
    }
}
