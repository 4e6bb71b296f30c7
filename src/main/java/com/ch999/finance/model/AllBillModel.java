/*
 * Fetches the signed-in user's bills that are awaiting payment as a list of AllBillEntity and
 * hands the outcome to a caller-supplied DataResponse. The Context given at construction is kept
 * only so that each request can read the member ID and sign ticket from BaseInfo.
 */
package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.AllBillContract;
import com.ch999.finance.data.AllBillEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.ArrayList;

/**
 * Desc: 账单model实现类
 */
public class AllBillModel implements AllBillContract.IAllBillModel {

    private final Context mContext;

    public AllBillModel(Context context) {
        mContext = context;
    }

    @Override
    public void requestAllBillList(DataResponse dataResponse) {
        // Identity goes out as request parameters rather than an Authorization header. Both values
        // are read from BaseInfo on every call and are not cached in the model.
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(mContext).getInfo().getSignTicket());

        String url = "https://installment.example/api/installment/installmentOrder/getAllWaitPay";
        // The handler's generic type makes onSuccess receive an ArrayList<AllBillEntity>, which is
        // forwarded to onSucc as is.
        MyHttp.get(url, params, new ObjectHandler<ArrayList<AllBillEntity>>("data") {
            @Override
            public void onFailur(String msg, Exception ex) {
                dataResponse.onFail(msg);
            }

            @Override
            public void onSuccess(int responseCode, ArrayList<AllBillEntity> result) {
                dataResponse.onSucc(result);
            }
        });
    }

}
