/*
 * Fetches one month's consumption and repayment details for the signed-in user as a
 * ConsumePaymentEntity and reports the outcome through a DataResponse. The Context from the
 * constructor is used only to read the member ID and sign ticket from BaseInfo on each request.
 */
package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.ConsumePaymentContract;
import com.ch999.finance.data.ConsumePaymentEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

/**
 * Desc: 月消费详情 Model 实现类
 */
public class ConsumePaymentModel implements ConsumePaymentContract.IConsumePaymentModel {

    private final Context mContext;

    public ConsumePaymentModel(Context context) {
        mContext = context;
    }

    @Override
    public void requestMonthPayment(String year, String month, DataResponse dataResponse) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        // Year and month are passed through as the strings given, with no parsing or range check
        // here. Any formatting the server expects must already be applied by the caller.
        params.put("repaymentDateY", year);
        params.put("repaymentDateM", month);

        String url = "https://installment.example/api/installment/installmentOrder/consumeRecords/detail";
        // The handler's type makes the "data" result arrive as a single ConsumePaymentEntity,
        // which goes to onSucc unchanged.
        MyHttp.get(url, params, new ObjectHandler<ConsumePaymentEntity>("data") {

            @Override
            public void onFailur(String msg, Exception ex) {
                dataResponse.onFail(msg);
            }

            @Override
            public void onSuccess(int responseCode, ConsumePaymentEntity result) {
                dataResponse.onSucc(result);
            }
        });
    }
}
