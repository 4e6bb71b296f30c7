package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.FindPwdAContract;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

/**
 * 找回支付密码第一步：向注册手机发送验证码
 */
public class FindPwdAModel implements FindPwdAContract.IFindPwdAModel {

    @Override
    public void sendCode(Context context, String phone, final DataResponse response) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.put("act", "SendPayPwdCode");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("phone", phone);
        MyHttp.post("https://m.shop.example/app/3_0/UserHandler.ashx", params, new ObjectHandler<String>("msg") {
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
