package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.IdentityVerfiyContract;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;

/**
 * 身份验证 Model：提交姓名、身份证、邮箱及紧急联系人
 */
public class IdentityVerfiyModel implements IdentityVerfiyContract.IIdentityVerfiyModel {
    private final Context mContext;

    public IdentityVerfiyModel(Context context) {
        mContext = context;
    }

    @Override
    public void checkIdentity(Context context, String realName, String phone, String idCard, String email, String contactPhone, String contactName, final DataResponse response) {
        RequestParams params = new RequestParams();
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("realName", realName);
        params.put("telephone", phone);
        params.put("idCard", idCard);
        params.put("email", email);
        params.put("contactPhone", contactPhone);
        params.put("contactName", contactName);
        // 整个返回交给界面，其 data 为审核结果页的内容
        MyHttp.post("https://installment.example/api/installment/installmentUser/checkIdentity/v2", params, new ObjectHandler<String>("") {
            @Override
            public void onSuccess(int code, String result) {
                response.onSucc(result);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                response.onFail(msg);
            }
        });
    }

    @Override
    public void postContact(String contact) {
        RequestParams params = new RequestParams();
        params.put("signTicket", BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("contacts", contact);
        MyHttp.post("https://installment.example/api/installment/installmentUser/saveContacts", params, new TextHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }
}
