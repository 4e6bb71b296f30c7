/*
 * Groups the three roles of the installment home screen: a model that sends the stage-info request
 * to a DataResponse callback, a presenter that exposes getStageInfo, and a view that receives a
 * PririlixStageEntity or a failure message.
 */
package com.ch999.finance.contract;

import com.ch999.finance.common.PresenterCommon;
import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.data.PririlixStageEntity;
import com.gardevex.mylib.http.iface.DataResponse;

//分期主页Contract
public interface StageHomeContract {
    interface IPririlixStageModel{
        void requestStageInfo(DataResponse iJSONHandler);
    }

    interface IPririlixStageView extends ViewCommon<IPririlixStagePresenter>{
        void initData(PririlixStageEntity pririlixStageEntity);
        void onFail(String msg);
    }

    interface IPririlixStagePresenter extends PresenterCommon{
        void getStageInfo();
    }
}
