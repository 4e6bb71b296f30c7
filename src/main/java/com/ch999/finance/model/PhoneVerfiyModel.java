/*
 * Sends and checks SMS verification codes for a phone number by posting form requests to the
 * installment service. Both methods build the same identity parameters from the shared BaseInfo
 * singleton: the URL-encoded sign ticket and the member id. Each then adds its own fields and
 * hands the reply to the caller's DataResponse through onSucc or onFail. The two methods share no
 * state, so any link between sending a code and checking it lies with the server.
 */
package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.PhoneVerfiyContract;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PhoneVerfiyModel implements PhoneVerfiyContract.IPhoneVerfiyModel {

    @Override
    public void sendValiCode(Context context, String phone, final DataResponse response) {
        RequestParams params=new RequestParams();
        try {
            // The ticket is URL-encoded before it is put. Every Java runtime must support UTF-8,
            // so the catch below is not expected to run; if it did, the request would go out
            // without a signTicket.
            params.put("signTicket", URLEncoder.encode(BaseInfo.getInstance(context).getInfo().getSignTicket(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("ch999MemberID",BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("telephone",phone);
        // The "type" field is always sent as the string "1" for this request.
        params.put("type","1");
        // The handler is built with the key "userMsg", while checkValiCode passes an empty key;
        // whatever String the handler yields is forwarded to the caller unchanged.
        MyHttp.post("https://installment.example/api/installment/installmentUser/sendValiCode", params, new ObjectHandler<String>("userMsg"){
            @Override
            public void onSuccess(int code, String o) {
                response.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                response.onFail(msg);
            }
        });
    }

    @Override
    public void checkValiCode(Context context, String phone, String code, final DataResponse response) {
        RequestParams params=new RequestParams();
        try {
            params.put("signTicket", URLEncoder.encode(BaseInfo.getInstance(context).getInfo().getSignTicket(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("ch999MemberID",BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("telephone",phone);
        // The code is sent exactly as the caller passed it, next to the same phone field used when
        // sending.
        params.put("code",code);
        MyHttp.post("https://installment.example/api/installment/installmentUser/checkValiCode", params, new ObjectHandler<String>(""){
            @Override
            public void onSuccess(int code, String o) {
                response.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                response.onFail(msg);
            }
        });
    }


}
