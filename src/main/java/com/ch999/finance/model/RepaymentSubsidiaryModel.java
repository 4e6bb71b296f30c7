/*
 * Loads the per-item bill orders for one repayment month. The parameters mirror the monthly detail
 * request: member id and unencoded sign ticket from BaseInfo via the stored Context, plus year and
 * month. The differences are the item sub-path endpoint and a reply parsed into an ArrayList of
 * RepaymentSubsidiaryEntity rather than a single object.
 */
package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.RepaymentSubsidiaryContract;
import com.ch999.finance.data.RepaymentSubsidiaryEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.ArrayList;

public class RepaymentSubsidiaryModel implements RepaymentSubsidiaryContract.IRepaymentSubsidiaryModel {

    private final Context mContext;

    public RepaymentSubsidiaryModel(Context context) {
        this.mContext = context;

    }

    /**
     * 请求每月还款单品账单订单
     * @param year
     * @param month
     * @param dataResponse
     */
    @Override
    public void requestRepaymentSubsidiary(String year, String month, final DataResponse dataResponse) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("signTicket",BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        params.put("repaymentDateY",year);
        params.put("repaymentDateM",month);
        // The result arrives at onSucc as a plain Object, so callers must cast it to an ArrayList
        // of RepaymentSubsidiaryEntity.
        MyHttp.get("https://installment.example/api/installment/installmentOrder/paymentRecords/detail/item", params, new ObjectHandler<ArrayList<RepaymentSubsidiaryEntity>>("data") {
            @Override
            public void onSuccess(int i, ArrayList<RepaymentSubsidiaryEntity> repaymentSubsidiaryEntities) {
                dataResponse.onSucc(repaymentSubsidiaryEntities);
            }

            @Override
            public void onFailur(String s, Exception e) {
                // Only the message string reaches the caller; the exception is dropped here.
                dataResponse.onFail(s);
            }
        });


    }
}
