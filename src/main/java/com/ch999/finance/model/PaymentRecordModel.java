package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.PaymentRecordContract;
import com.ch999.finance.data.ConsumeRecordEntity;
import com.ch999.finance.data.PaymentRecordEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.ArrayList;

/**
 * Desc: 还款记录与消费记录 Model
 */
public class PaymentRecordModel implements PaymentRecordContract.IPaymentRecordModel {

    private final Context mContext;

    public PaymentRecordModel(Context context) {
        mContext = context;
    }

    private RequestParams memberParams() {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        return params;
    }

    @Override
    public void requestPaymentRecord(final DataResponse dataResponse) {
        String url = "https://installment.example/api/installment/installmentOrder/paymentRecords";
        MyHttp.get(url, memberParams(), new ObjectHandler<ArrayList<PaymentRecordEntity>>("data") {
            @Override
            public void onFailur(String msg, Exception ex) {
                dataResponse.onFail(msg);
            }

            @Override
            public void onSuccess(int responseCode, ArrayList<PaymentRecordEntity> result) {
                dataResponse.onSucc(result);
            }
        });
    }

    @Override
    public void requestConsumeRecord(final DataResponse dataResponse) {
        String url = "https://installment.example/api/installment/installmentOrder/consumeRecords";
        MyHttp.get(url, memberParams(), new ObjectHandler<ArrayList<ConsumeRecordEntity>>("data") {
            @Override
            public void onFailur(String msg, Exception ex) {
                dataResponse.onFail(msg);
            }

            @Override
            public void onSuccess(int responseCode, ArrayList<ConsumeRecordEntity> result) {
                dataResponse.onSucc(result);
            }
        });
    }
}
