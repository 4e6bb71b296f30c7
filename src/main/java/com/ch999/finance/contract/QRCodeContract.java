/*
 * Groups the interfaces for a QR code screen. They fetch a code string and a list of nearby shops,
 * both keyed only by a Context. The view receives either result or a failure message and manages
 * the process dialog.
 */
package com.ch999.finance.contract;

import android.content.Context;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.data.NearShopData;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.List;

public interface QRCodeContract {
    interface IQRCodeView extends ViewCommon<IQRCodePresenter> {
        void getCodeSuccess(String qrCode);
        void requestShopListSuccess(List<NearShopData> nearShopDatas);
        void showProcessDialog();
        void dismissProcessDialog();
        void showRequestFailedMsg(String message);
    }

    interface IQRCodePresenter extends PresenterCommon {
        void getQrCode(Context context);
        void requestShopList(Context context);
    }

    interface IQRCodeModel {
        void getQrCode(Context context,DataResponse response);
        void requestShopList(Context context,DataResponse response);
    }
}
