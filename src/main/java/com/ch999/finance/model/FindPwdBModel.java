package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.FindPwdBContract;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

/**
 * 设置/找回支付密码：发送短信验证码、校验验证码
 */
public class FindPwdBModel implements FindPwdBContract.IFindPwdBModel {
    private static final String URL = "https://m.shop.example/app/3_0/UserHandler.ashx";

    private RequestParams userParams(Context context, String act, String phone) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.put("act", act);
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("phone", phone);
        return params;
    }

    @Override
    public void sendCode(Context context, String phone, final DataResponse response) {
        MyHttp.post(URL, userParams(context, "SendPayPwdCode", phone), new ObjectHandler<String>("msg") {
            @Override
            public void onSuccess(int code, String msg) {
                response.onSucc(msg);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                response.onFail(msg);
            }
        });
    }

    @Override
    public void validtCode(Context context, String phone, String valiCode, final DataResponse response) {
        RequestParams params = userParams(context, "ValidtPayPwdCode", phone);
        params.put("code", valiCode);
        MyHttp.post(URL, params, new ObjectHandler<String>("msg") {
            @Override
            public void onSuccess(int code, String msg) {
                response.onSucc(msg);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                response.onFail(msg);
            }
        });
    }
}
