/*
 * Fetches the member's installment order list. The stored Context is used on each request to read
 * the member id and sign ticket from BaseInfo, and a fixed status filter is added. The reply under
 * "data" is passed on as an ArrayList of WhiteBillEntity.
 */
package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.WhiteBillContract;
import com.ch999.finance.data.WhiteBillEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.ArrayList;

public class WhiteBillModel implements WhiteBillContract.IWhiteBillModel {
    private final Context mContext;

    public WhiteBillModel(Context context) {
        this.mContext = context;

    }

    @Override
    public void requestWhiteBillListData(final DataResponse dataResponse) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        // The status filter is always the string "0"; this model offers no way to ask for another
        // status.
        params.put("statusCode","0");
        MyHttp.get("https://installment.example/api/installment/installmentOrder/list", params, new ObjectHandler<ArrayList<WhiteBillEntity>>("data") {
            @Override
            public void onSuccess(int i, ArrayList<WhiteBillEntity> whiteBillEntities) {
                // The list is delivered as a plain Object, and callers cast it back to an
                // ArrayList of WhiteBillEntity.
                dataResponse.onSucc(whiteBillEntities);
            }

            @Override
            public void onFailur(String s, Exception e) {
                dataResponse.onFail(s);
            }
        });
    }
}
