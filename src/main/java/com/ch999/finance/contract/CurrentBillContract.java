/*
 * Groups the interfaces for the current bill. The presenter loads it by an int type and pays a set
 * of orders by their sn strings, and the view handles the bill, a response message, payment
 * success or showError.
 */
package com.ch999.finance.contract;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.data.CurrentBillEntity;
import com.gardevex.mylib.http.iface.DataResponse;

public interface CurrentBillContract {
    interface ICurrentBillView extends ViewCommon<ICurrentBillPresenter> {
        void bindCurrentBillInfo(CurrentBillEntity currentBillEntity);

        void showResposeMsg(String msg);

        void paymentSuccess(String msg);

        void showError();
    }

    interface ICurrentBillPresenter extends PresenterCommon {
        void getCurrentBill(int type);

        /**
         * Several orders can be paid in one call because they are passed as an array.
         */
        void payPayment(String[] orderSns);
    }

    interface ICurrentBillModel {
        void requestCurrentBill(int type, DataResponse dataResponse);

        void requestPayPayment(String[] orderSns, DataResponse dataResponse);
    }
}
