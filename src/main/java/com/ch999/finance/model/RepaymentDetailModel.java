/*
 * Fetches one month's repayment detail for the logged-in member. The Context given to the
 * constructor is kept and used on every request to read the member id and sign ticket from
 * BaseInfo. The reply is parsed into a single RepaymentDetailEntity.
 */
package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.RepaymentDetailContract;
import com.ch999.finance.data.RepaymentDetailEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

public class RepaymentDetailModel implements RepaymentDetailContract.IRepaymentDetailModel {

    private Context mContext;

    public RepaymentDetailModel(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 请求每月还款详情
     */
    @Override
    public void requestRepaymentDetail(String year, String month, final DataResponse dataResponse) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        // Unlike the phone and QR requests, the ticket goes in without URL encoding.
        params.put("signTicket",BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        // Year and month are sent exactly as given, so whatever form the caller uses, e.g. "2" or
        // "02", reaches the server unchanged.
        params.put("repaymentDateY",year);
        params.put("repaymentDateM",month);
        // The "data" key and the entity type fix the object handed to onSucc, and the receiving
        // side must cast it back to RepaymentDetailEntity.
        MyHttp.get("https://installment.example/api/installment/installmentOrder/paymentRecords/detail", params, new ObjectHandler<RepaymentDetailEntity>("data") {
            @Override
            public void onSuccess(int i, RepaymentDetailEntity repaymentDetailEntity) {
                dataResponse.onSucc(repaymentDetailEntity);
            }

            @Override
            public void onFailur(String s, Exception e) {
                dataResponse.onFail(s);
            }
        });

    }
}
