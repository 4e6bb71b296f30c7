package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.PaymentDetailContract;
import com.ch999.finance.data.PaymentDetailEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

/**
 * Desc: 分期订单详情 Model
 */
public class PaymentDetailModel implements PaymentDetailContract.IPaymentDetailModel {

    private final Context mContext;

    public PaymentDetailModel(Context context) {
        mContext = context;
    }

    @Override
    public void requestPaymentDetail(String repayOrderSn, final DataResponse dataResponse) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        params.put("id", repayOrderSn);
        String url = "https://installment.example/api/installment/installmentOrder/detail";
        MyHttp.get(url, params, new ObjectHandler<PaymentDetailEntity>("data") {
            @Override
            public void onFailur(String msg, Exception ex) {
                dataResponse.onFail(msg);
            }

            @Override
            public void onSuccess(int responseCode, PaymentDetailEntity result) {
                dataResponse.onSucc(result);
            }
        });
    }
}
