/*
 * Groups the interfaces for the subsidiary lines of a repayment, fetched by repayOrderSn and
 * period. They are bound as a list of RepaymentSubsidiaryEntity, and the view has no failure
 * method.
 */
package com.ch999.finance.contract;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.data.RepaymentSubsidiaryEntity;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public interface RepaymentSubsidiaryContract {
    interface IRepaymentSubsidiaryView extends ViewCommon<IRepaymentSubsidiaryPresenter> {
        void bindRepaymentSubsidiaryData(ArrayList<RepaymentSubsidiaryEntity> subsidiaryEntities);
    }

    interface IRepaymentSubsidiaryPresenter extends PresenterCommon {
        void getRepaymentSubsidiary(String repayOrderSn, String period);
    }

    interface IRepaymentSubsidiaryModel {
        void requestRepaymentSubsidiary(String repayOrderSn, String period, DataResponse dataResponse);
    }
}
