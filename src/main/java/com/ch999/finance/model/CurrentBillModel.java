package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.CurrentBillContract;
import com.ch999.finance.data.CurrentBillEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

/**
 * Desc: 本月/下月账单 Model
 */
public class CurrentBillModel implements CurrentBillContract.ICurrentBillModel {

    private final Context mContext;

    public CurrentBillModel(Context context) {
        mContext = context;
    }

    @Override
    public void requestCurrentBill(int type, final DataResponse dataResponse) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        // 1 本月账单，0 下月账单
        params.put("isNowMonth", type);
        String url = "https://installment.example/api/installment/installmentOrder/getMonthWatiPay";
        MyHttp.get(url, params, new ObjectHandler<CurrentBillEntity>("data") {
            @Override
            public void onFailur(String msg, Exception ex) {
                dataResponse.onFail(msg);
            }

            @Override
            public void onSuccess(int responseCode, CurrentBillEntity result) {
                dataResponse.onSucc(result);
            }
        });
    }

    @Override
    public void requestPayPayment(String[] orderSns, final DataResponse dataResponse) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        StringBuilder ids = new StringBuilder();
        for (String id : orderSns) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        params.put("ids", ids.toString());
        String url = "https://installment.example/api/installment/installmentOrder/payPayment";
        MyHttp.post(url, params, new ObjectHandler<String>("userMsg") {
            @Override
            public void onFailur(String msg, Exception ex) {
                dataResponse.onFail(msg);
            }

            @Override
            public void onSuccess(int responseCode, String result) {
                dataResponse.onSucc(result);
            }
        });
    }
}
