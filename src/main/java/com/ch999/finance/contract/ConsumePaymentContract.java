/*
 * Groups the interfaces for one month's consume payment. Year and month are passed as strings from
 * the presenter to the model request, and the view gets a ConsumePaymentEntity or showError.
 */
package com.ch999.finance.contract;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.data.ConsumePaymentEntity;
import com.gardevex.mylib.http.iface.DataResponse;

public interface ConsumePaymentContract {
    interface IConsumePaymentView extends ViewCommon<IConsumePaymentPresenter> {
        void bindMonthPaymentData(ConsumePaymentEntity consumePaymentEntity);

        void showError();
    }

    interface IConsumePaymentPresenter extends PresenterCommon {
        void getMonthPayment(String year, String month);
    }

    interface IConsumePaymentModel {
        void requestMonthPayment(String year, String month, DataResponse dataResponse);
    }

}
