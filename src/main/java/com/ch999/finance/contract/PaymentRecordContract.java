/*
 * Groups the interfaces for two record lists, payment records and consume records, each fetched
 * without arguments. Both lists are delivered to their own bind method, but there is a single
 * dataEmpty message path for both.
 */
package com.ch999.finance.contract;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.data.ConsumeRecordEntity;
import com.ch999.finance.data.PaymentRecordEntity;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public interface PaymentRecordContract {
    interface IPaymentRecordView extends ViewCommon<IPaymentRecordPresenter> {
        void bindPaymentRecord(ArrayList<PaymentRecordEntity> paymentRecordEntities);

        void bindConsumeRecord(ArrayList<ConsumeRecordEntity> paymentRecordEntities);

        /**
         * Shared by both requests, so the message is the only way to tell the cases apart.
         */
        void dataEmpty(String msg);
    }

    interface IPaymentRecordPresenter extends PresenterCommon {
        void getPaymentRecord();

        void getConsumeRecord();
    }

    interface IPaymentRecordModel {
        void requestPaymentRecord(DataResponse dataResponse);

        void requestConsumeRecord(DataResponse dataResponse);
    }
}
