/*
 * Backs bank-card verification. It reads the user's stored bank data, looks up a bank name from a
 * card number, validates card details, sends a code to a phone number and checks it, and finally
 * binds the card. Each method builds its own RequestParams and relays success or failure to the
 * DataResponse it is given. The class has no fields, so every call that needs BaseInfo takes the
 * Context as an argument. The calls differ in which credentials they carry: some send the
 * Authorization header, some send the sign ticket and member ID, and one sends both.
 */
package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.BankCardVerfiyContract;
import com.ch999.finance.data.UserBankData;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;

/**
 * 白条银行卡认证 Model
 */
public class BankCardVerfiyModel implements BankCardVerfiyContract.IBankCardVerfiyModel {
    /**
     * Sends only the Authorization header, with no parameters. The "data" result is typed as
     * UserBankData.
     */
    @Override
    public void requestUserBank(Context context, DataResponse response) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        String url = "https://installment.example/api/bank/getBankInfo";
        MyHttp.get(url, params, new ObjectHandler<UserBankData>("data") {

            @Override
            public void onSuccess(int responseCode, UserBankData result) {
                response.onSucc(result);
            }

            @Override
            public void onFailur(String msg, Exception ex) {
                response.onFail(msg);
            }
        });
    }

    @Override
    public void requestBankName(String bankNo, DataResponse response) {
        // No login data is attached here. Only the card number is sent, and the bank name comes
        // back as a String.
        RequestParams params = new RequestParams();
        params.put("bankNo", bankNo);
        String url = "https://installment.example/api/installment/installmentUser/getBankNameByBankNo";
        MyHttp.get(url, params, new ObjectHandler<String>("data") {
            @Override
            public void onSuccess(int i, String s) {
                response.onSucc(s);
            }

            @Override
            public void onFailur(String s, Exception e) {
                response.onFail(s);
            }
        });
    }

    /**
     * The argument order (name, phone, bankNo, id) does not match the request fields. name is sent
     * as "bankName" and id as "bankId", so swapping arguments sends the wrong values without any
     * error.
     */
    @Override
    public void validateBankInfo(Context context, String name, String phone, String bankNo,String id, DataResponse response) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.put("phone", phone);
        params.put("bankName", name);
        params.put("bankId", id);
        params.put("bankNo", bankNo);
        String url = "https://installment.example/api/bank/validateBankInfo";
        // The handler key is an empty string, unlike the "data" key used by the two lookups above.
        // The String result is forwarded as received.
        MyHttp.post(url, params, new ObjectHandler<String>("") {
            @Override
            public void onSuccess(int i, String s) {
                response.onSucc(s);
            }

            @Override
            public void onFailur(String s, Exception e) {
                response.onFail(s);
            }
        });
    }

    /**
     * This is the only call in this class that sends both the Authorization header and the sign
     * ticket plus member ID, together with the phone number.
     */
    @Override
    public void sendValiCode(Context context, String phone,  DataResponse response) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("telephone", phone);
        params.put("type","2");

        String url = "https://installment.example/api/installment/installmentUser/sendValiCode";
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

    /**
     * The check sends the sign ticket, member ID, phone and code but no Authorization header. This
     * differs from the send call it follows.
     */
    @Override
    public void checkValiCode(Context context, String phone, String code,DataResponse response) {
        RequestParams params = new RequestParams();
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("telephone", phone);
        params.put("code", code);
        String url = "https://installment.example/api/installment/installmentUser/checkValiCode";
        MyHttp.post(url, params, new ObjectHandler<String>("") {
            @Override
            public void onSuccess(int i, String s) {
                response.onSucc(s);
            }

            @Override
            public void onFailur(String s, Exception e) {
                response.onFail(s);
            }
        });
    }

    /**
     * Sends the same fields as validateBankInfo plus the code. It uses TextHandler, so onSucc
     * receives the raw response text instead of a parsed field.
     */
    @Override
    public void saveBnakInfo(Context context, String id, String name, String phone, String bankNo, String code, DataResponse response) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.put("phone", phone);
        params.put("bankName", name);
        params.put("bankId", id);
        params.put("bankNo", bankNo);
        params.put("code", code);
        String url = "https://installment.example/api/bank/bind";
        MyHttp.post(url, params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                response.onSucc(s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // When the throwable is null, neither callback runs, and the caller never hears
                // back on that path.
                if (throwable != null) {
                    response.onFail(throwable.getMessage());
                }
            }
        });

    }
}
