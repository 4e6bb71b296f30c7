package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.MyBankCardContract;
import com.ch999.finance.data.BankCardEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.List;

/**
 * 我的银行卡 Model：列表、设为还款卡、解除绑定
 */
public class MyBankCardModel implements MyBankCardContract.IMyBankCardModel {

    private RequestParams authParams(Context context) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        return params;
    }

    @Override
    public void requestUserBankList(Context context, final DataResponse response) {
        String url = "https://installment.example/api/installmentUserBank/userBank/list";
        MyHttp.get(url, authParams(context), new ObjectHandler<List<BankCardEntity>>("data") {
            @Override
            public void onSuccess(int responseCode, List<BankCardEntity> result) {
                response.onSucc(result);
            }

            @Override
            public void onFailur(String msg, Exception ex) {
                response.onFail(msg);
            }
        });
    }

    @Override
    public void requestSetDefault(Context context, String bankId, final DataResponse response) {
        RequestParams params = authParams(context);
        params.put("bankId", bankId);
        String url = "https://installment.example/api/bank/setDefault";
        // 整个返回（data 为是否设置成功，userMsg 为提示）交给界面
        MyHttp.post(url, params, new ObjectHandler<String>("") {
            @Override
            public void onSuccess(int responseCode, String result) {
                response.onSucc(result);
            }

            @Override
            public void onFailur(String msg, Exception ex) {
                response.onFail(msg);
            }
        });
    }

    @Override
    public void requestDeleteBankCard(Context context, String bankId, final DataResponse response) {
        RequestParams params = authParams(context);
        params.put("bankId", bankId);
        String url = "https://installment.example/api/bank/unbind";
        MyHttp.post(url, params, new ObjectHandler<String>("userMsg") {
            @Override
            public void onSuccess(int responseCode, String result) {
                response.onSucc(result);
            }

            @Override
            public void onFailur(String msg, Exception ex) {
                response.onFail(msg);
            }
        });
    }
}
