/*
 * Groups the interfaces for a repayment detail identified by repayOrderSn and period. The view
 * only has a bind method, so no failure callback is part of this contract.
 */
package com.ch999.finance.contract;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.data.RepaymentDetailEntity;
import com.gardevex.mylib.http.iface.DataResponse;

public interface RepaymentDetailContract {
    interface IRepaymentDetailView extends ViewCommon<IRepaymentDetailPresenter> {
        void bindRepaymentDetailData(RepaymentDetailEntity repaymentDetailEntity);
    }

    interface IRepaymentDetailPresenter extends PresenterCommon {
        void getRepaymentDetail(String repayOrderSn, String period);
    }

    interface IRepaymentDetailModel {
        void requestRepaymentDetail(String repayOrderSn, String period, DataResponse dataResponse);
    }
}
