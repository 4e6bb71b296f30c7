/*
 * Sends an Allin verification code and checks the code the user enters, as two separate POST
 * requests whose outcome goes to a DataResponse. Both methods start from RequestUtil.initHeader
 * with the stored Context and forward the handler's String result unchanged. The model keeps
 * nothing between the two calls, so the code being checked is passed in by the caller.
 */
package com.ch999.finance.model;

import android.content.Context;

import com.ch999.util.RequestUtil;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.Date;

/**
 * Desc: Allin 验证码发送与校验 Model
 */
public class AllinCheckModel {

    private final Context mContext;

    public AllinCheckModel(Context context) {
        mContext = context;
    }

    public void sendAllinCode(DataResponse dataResponse) {
        RequestParams params = RequestUtil.initHeader(mContext);
        Date date = new Date();
        // "t" carries the time of the call in milliseconds since the epoch, which gives each send
        // request a different parameter value.
        params.put("t", date.getTime());

        String url = "https://installment.example/api/installment/installmentOrder/sendAllinCode";
        // The handler here is built with the key "userMsg" rather than "data". Its String result
        // is passed straight to onSucc.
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

    public void checkAllinCode(String code, DataResponse dataResponse) {
        RequestParams params = RequestUtil.initHeader(mContext);
        // Only the entered code is added to the common headers. Unlike the send request, no
        // timestamp is sent.
        params.put("code", code);

        String url = "https://installment.example/api/installment/installmentOrder/checkAllinCode";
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
