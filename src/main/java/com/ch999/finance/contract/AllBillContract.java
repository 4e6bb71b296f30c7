/*
 * Groups the view, presenter and model interfaces for the full bill list. The model request
 * reports through a DataResponse, and the view receives either a list of AllBillEntity or
 * showError.
 */
package com.ch999.finance.contract;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.data.AllBillEntity;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public interface AllBillContract {
    interface IAllBillView extends ViewCommon<IAllBillPresenter> {
        void bindAllBillData(ArrayList<AllBillEntity> billList);

        void showError();
    }

    interface IAllBillPresenter extends PresenterCommon {
        void getAllBillList();
    }

    interface IAllBillModel {
        void requestAllBillList(DataResponse dataResponse);
    }
}
