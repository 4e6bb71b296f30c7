/*
 * Groups the interfaces for one payment's detail, fetched by repayOrderSn. The view gets a
 * PaymentDetailEntity or an error message string.
 */
package com.ch999.finance.contract;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.data.PaymentDetailEntity;
import com.gardevex.mylib.http.iface.DataResponse;

public interface PaymentDetailContract {
    interface IPaymentDetailView extends ViewCommon<IPaymentDetailPresenter> {
        void bindPaymentDetailData(PaymentDetailEntity paymentDetailEntity);

        void showRequestError(String msg);
    }

    interface IPaymentDetailPresenter extends PresenterCommon {
        void getPaymentDetail(String repayOrderSn);
    }

    interface IPaymentDetailModel {
        void requestPaymentDetail(String repayOrderSn, DataResponse dataResponse);
    }
}
