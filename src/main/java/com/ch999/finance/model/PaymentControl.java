package com.ch999.finance.model;

import android.content.Context;

import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.TextHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以其他方式还款（提前结清或主动还款）：生成支付单，成功时回调支付单（type、payId）
 */
public class PaymentControl {

    public void payAhead(Context context, String orderId, DataResponse response) {
        RequestParams params = memberParams(context);
        params.put("orderId", orderId);
        post("https://installment.example/api/cutpay/payInfo/addAheadPayInfo", params, response);
    }

    public void payActive(Context context, String paymentIds, DataResponse response) {
        RequestParams params = memberParams(context);
        params.put("ids", paymentIds);
        post("https://installment.example/api/cutpay/payInfo/addActivePayInfo", params, response);
    }

    private RequestParams memberParams(Context context) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        return params;
    }

    private void post(String url, RequestParams params, final DataResponse response) {
        MyHttp.post(url, params, new TextHandler() {
            @Override
            public void onSuccess(int statusCode, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code") == 0 && json.optJSONObject("data") != null) {
                        response.onSucc(json.optJSONObject("data"));
                    } else {
                        response.onFail(json.optString("userMsg"));
                    }
                } catch (JSONException e) {
                    response.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                response.onFail(throwable == null ? "" : throwable.getMessage());
            }
        });
    }
}
