/*
 * Loads the data for the installment home screen. The constructor keeps a Context so that each
 * requestStageInfo call can read the current member id and sign ticket from BaseInfo. The callback
 * passes either the parsed entity to onSucc or the failure text to onFail.
 */
package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.StageHomeContract;
import com.ch999.finance.data.PririlixStageEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

public class StageHomeModel implements StageHomeContract.IPririlixStageModel {

    private final Context mContext;

    public StageHomeModel(Context mContext) {

        // Only the Context is stored; member values are read from BaseInfo at request time, not
        // cached here.
        this.mContext = mContext;
    }

    @Override
    public void requestStageInfo(final DataResponse response) {
        RequestParams params=new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("signTicket",BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        // Only member ID and ticket are sent. The reply under "data" becomes a single
        // PririlixStageEntity.
        MyHttp.get("https://installment.example/api/installment/installmentOrder/getIndexData", params, new ObjectHandler<PririlixStageEntity>("data") {
            @Override
            public void onSuccess(int i, PririlixStageEntity pririlixStageEntity) {
                response.onSucc(pririlixStageEntity);
            }

            @Override
            public void onFailur(String s, Exception e) {
                // The exception is discarded; only the message reaches the caller.
                response.onFail(s);
            }
        });

    }


}
