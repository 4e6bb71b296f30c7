/*
 * Declares the roles of the bill list screen: a model that requests list data into a DataResponse,
 * a presenter that exposes getWhiteBillListData, and a view that binds an ArrayList of
 * WhiteBillEntity.
 */
package com.ch999.finance.contract;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.data.WhiteBillEntity;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

//白条账单页及列表Contract
public interface WhiteBillContract {
    interface IWhiteBillView extends ViewCommon<IWhiteBillPresenter> {
        void bindWhiteBillListData(ArrayList<WhiteBillEntity> whiteBillEntities);
    }

    interface IWhiteBillPresenter extends PresenterCommon{
        void getWhiteBillListData();
    }

    interface IWhiteBillModel{
        void requestWhiteBillListData(DataResponse dataResponse);
    }
}
