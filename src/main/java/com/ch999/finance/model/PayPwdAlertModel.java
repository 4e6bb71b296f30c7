package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.PayPwdAlertContract;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

/**
 * 修改支付密码：校验旧密码，短信验证码的发送与校验，保存新密码
 */
public class PayPwdAlertModel implements PayPwdAlertContract.IPayPwdAlertModel {
    private final FindPwdBModel codeModel = new FindPwdBModel();
    private final PayPwdSetModel pwdModel = new PayPwdSetModel();

    @Override
    public void sendCode(Context context, String phone, DataResponse response) {
        codeModel.sendCode(context, phone, response);
    }

    @Override
    public void validtPayPwd(Context context, String pwd, final DataResponse response) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.put("act", "ValidtPayPwd");
        params.put("payPwd", pwd);
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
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

    @Override
    public void validtCode(Context context, String phone, String valiCode, DataResponse response) {
        codeModel.validtCode(context, phone, valiCode, response);
    }

    @Override
    public void updateUser(Context context, String oldPayPwd, String payPwd, String payPwdCheck, String phone, String code, DataResponse response) {
        pwdModel.updateUser(context, oldPayPwd, payPwd, payPwdCheck, phone, code, response);
    }
}
