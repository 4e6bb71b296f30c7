/*
 * Sends a verification code to a phone number, checks the code, and updates the account's phone
 * number. Each of the three POST requests carries only the Authorization header plus its own
 * fields. Each uses TextHandler, so a success hands the raw response text to the DataResponse.
 * Nothing is stored between calls, so the caller passes the phone and code into each step.
 */
package com.ch999.finance.model;

import android.content.Context;

import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.TextHandler;

/**
 * The class has no fields, so a single instance can serve any number of calls.
 */
public class ChangeMobileControl {

    /**
     * Uses the same send endpoint as BankCardVerfiyModel.sendValiCode, but without the sign
     * ticket, member ID or type parameters.
     */
    public void verifyMobile(Context context, String phone, final DataResponse response) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.put("telephone", phone);
        String url = "https://installment.example/api/installment/installmentUser/sendValiCode";
        MyHttp.post(url, params, new TextHandler() {

            @Override
            public void onSuccess(int responseCode, String result) {
                response.onSucc(result);
            }

            @Override
            public void onFailure(Throwable t) {
                // A null throwable produces no callback at all, and the same is true in the two
                // methods below.
                if (t != null) {
                    response.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * The md5 argument is sent under the name "platUserId". It is passed through unchanged, with
     * no hashing done here.
     */
    public void changeMobile(Context context, String phone, String md5, String code, DataResponse response) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.put("telephone", phone);
        params.put("platUserId", md5);
        params.put("code", code);
        String url = "https://installment.example/api/installment/installmentUser/updatePhone";
        MyHttp.post(url, params, new TextHandler() {

            @Override
            public void onSuccess(int responseCode, String result) {
                response.onSucc(result);
            }

            @Override
            public void onFailure(Throwable t) {
                if (t != null) {
                    response.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Checks the code against the given phone using the Authorization header alone. The raw
     * response text is handed to onSucc without being parsed.
     */
    public void checkCode(Context context, String phone, String code, DataResponse response) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.put("telephone", phone);
        params.put("code", code);
        String url = "https://installment.example/api/installment/installmentUser/checkValiCode";
        MyHttp.post(url, params, new TextHandler() {

            @Override
            public void onSuccess(int responseCode, String result) {
                response.onSucc(result);
            }

            @Override
            public void onFailure(Throwable t) {
                if (t != null) {
                    response.onFail(t.getMessage());
                }
            }
        });
    }
}
