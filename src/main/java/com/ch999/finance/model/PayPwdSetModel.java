package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.PayPwdSetContract;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

/**
 * 设置支付密码（首次设置或修改）与找回后重设支付密码，均需手机验证码
 */
public class PayPwdSetModel implements PayPwdSetContract.IPayPwdSetModel {
    private static final String URL = "https://m.shop.example/app/3_0/UserHandler.ashx";

    @Override
    public void ResetPayPwd(Context context, String phone, String valiCode, String pwd, String confirm, final DataResponse response) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.put("act", "ResetPayPwd");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("phone", phone);
        params.put("code", valiCode);
        params.put("payPwd", pwd);
        params.put("payPwdCheck", confirm);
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

    @Override
    public void updateUser(Context context, String oldPayPwd, String payPwd, String payPwdCheck, String phone, String code, final DataResponse response) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.put("act", "UpdatePayPwd");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("oldPayPwd", oldPayPwd);
        params.put("payPwd", payPwd);
        params.put("payPwdCheck", payPwdCheck);
        params.put("phone", phone);
        params.put("code", code);
        MyHttp.post(URL, params, new ObjectHandler<String>("msg") {
            @Override
            public void onSuccess(int status, String msg) {
                response.onSucc(msg);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                response.onFail(msg);
            }
        });
    }
}
