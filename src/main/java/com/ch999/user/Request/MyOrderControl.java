/*
 * Wraps the order requests of the user center: two kinds of order list, one order's details, a
 * check on whether an order was paid by installment, confirming receipt and cancelling. Each
 * method fills a RequestParams or OkHttp builder with the user id, sign ticket, city cookie or
 * timestamp from BaseInfo and PreferencesProcess and sends an asynchronous GET. It then turns the
 * handler's callbacks into DataResponse onSucc/onFail or a ResultCallback. No state is kept
 * between calls, and results arrive only through callbacks, never as return values.
 */
package com.ch999.user.Request;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.ch999.user.Model.MyOrderData;
import com.ch999.user.Model.NewMyOrderData;
import com.ch999.user.Model.OrderData;
import com.ch999.util.BaseInfo;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.baselib.http.builder.GetBuilder;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.ResultCallback;

import config.PreferencesProcess;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderControl {
    /**
     * Maps the tab number to the server's filter: 1 sends type=6, 2 sends type=2, 3 sends pj=1 and
     * 4 sends recover=1. Any other value adds no filter, so 0 requests the unfiltered list. page
     * is passed through unchanged.
     */
    public void getOrderList(Context context, final int type, int page, final DataResponse dataResponse){
        RequestParams params=new RequestParams();
        params.put("act","LoadOrderList");
        params.put("page",page);
        // A fresh millisecond timestamp, sent as a string, makes each request's query distinct.
        params.put("T",new Date().getTime()+"");
        if (type==1){
            params.put("type",6);
        }else     if (type==2){
            params.put("type",2);
        }else     if (type==3){
            params.put("pj",1);
        }else if (type==4){
            params.put("recover",1);
        }
        // Failures are logged and then forwarded as the message string; a parsed MyOrderData goes
        // to onSucc unchanged.
        MyHttp.get("https://m.shop.example/app/3_0/OrderHandler.ashx",params,new ObjectHandler<MyOrderData>(""){

            @Override
            public void onFailur(String s, Exception e) {
                Logs.Debug(s);
                dataResponse.onFail(s);
            }

            @Override
            public void onSuccess(int i, MyOrderData data) {
                dataResponse.onSucc(data);
            }
        });
    }
    /**
     * Identifies the caller by device IMEI plus the user id and sign ticket from BaseInfo.
     */
    public void getOrderDetail(Context context, final String orderid, final DataResponse dataResponse){
        RequestParams params=new RequestParams();
        params.put("act","OrderDetailNew");
        params.put("IMEI", Tools.getIMEI(context));
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId",orderid);
        params.put("newLogs","1");
        params.put("t",new Date().getTime()+"");
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx",params,new ObjectHandler<OrderData>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                Logs.Debug(s);
                dataResponse.onFail(s);
            }

            @Override
            public void onSuccess(int i, OrderData data) {
                Logs.Debug("gg=========="+"succ="+data.toString());
                dataResponse.onSucc(data);
            }
        });

    }

    /**
     * 判断是否为白条支付订单
     */
    public void judgeWhiteBillPayment(Context context ,String orderId, final DataResponse dataResponse){
        RequestParams params=new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("platOrderId",orderId);

        MyHttp.get("https://credit.shop.example/api/installment/installmentOrder/isBaitiaoPayedOrder",params,new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // optInt returns 0 for a missing key, so a body without code is handled as
                    // code 0. Code 0 forwards the integer data field, which is also 0 when absent.
                    // Code 5000 is reported as success with 0, e.g. {"code":5000} gives onSucc(0).
                    // Any other code fails with msg.
                    if (json.optInt("code")==0){
                        dataResponse.onSucc(json.optInt("data"));
                    }else if (json.optInt("code")==5000){
                        dataResponse.onSucc(0);
                    } else {
                        dataResponse.onFail(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.getMessage());
            }
        });
    }

    /**
     * Static, unlike the other methods, and takes the user id from PreferencesProcess rather than
     * BaseInfo. The stats field decides the outcome: 1 passes msg to onSucc, and any other value
     * passes msg to onFail.
     */
    public static void ConfirmRecipient(Context context, String orderid, final DataResponse dataResponse){
        RequestParams requestParams=new RequestParams();
        requestParams.setCookie("cityid="+PreferencesProcess.preGetCountyid(context));
        requestParams.put("act","ConfirmRecipient");
        requestParams.put("userid", PreferencesProcess.preGetUserid(context));
        requestParams.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        requestParams.put("orderid",orderid);

        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx",requestParams,new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                Logs.Debug("gg=======qre==1");
                com.alibaba.fastjson.JSONObject object=JSON.parseObject(s.toString());
                if (object.getInteger("stats")==1){
                    dataResponse.onSucc(object.getString("msg"));
                }else{
                    dataResponse.onFail(object.getString("msg"));
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.getMessage());
            }
        });
    }

    /**
     * Builds a header-only RequestParams. Platform is Android plus the app version code, and
     * Authorization is added only when BaseInfo holds a non-empty value. Device joins the
     * manufacturer and the whitespace-free model with one space, e.g. maker X and model "A B" give
     * "X AB".
     */
    private RequestParams initHeader(Context mContext){
        RequestParams params = new RequestParams();
        params.addHeader("Platform", "Android/"+Tools.getVersionCode(mContext));
        if(!Tools.isEmpty(BaseInfo.getInstance(mContext).getInfo().getAuthorization())){
            params.addHeader("Authorization", BaseInfo.getInstance(mContext).getInfo().getAuthorization());
        }
        params.addHeader("City", String.valueOf(BaseInfo.getInstance(mContext).getInfo().getCityId()));
        params.addHeader("UUID", BaseInfo.getInstance(mContext).getInfo().getUUID());
        params.addHeader("Device", Build.MANUFACTURER+" "+getModel());
        return params;
    }
    /**
     * Removes every whitespace run from Build.MODEL, e.g. " AB 12 " becomes "AB12". A null model
     * becomes the empty string, so the Device header never contains "null".
     */
    public String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * Uses the OkHttp-based builder instead of MyHttp and passes user id, business, tabs and
     * paging values as given. The response goes straight to resultCallback, which receives the
     * NewMyOrderData; the request is tagged with the context.
     */
    public void getNewOrderList(Context context, String business, int tabs, int pageNo,int pageSize, ResultCallback<NewMyOrderData> resultCallback){
        GetBuilder params=(GetBuilder) new OkHttpUtils().get()
                .url("https://m.shop.example/web/api/order/list/v1")
                .param("userid", BaseInfo.getInstance(context).getInfo().getUserId())
                .param("pageNo", pageNo)
                .param("business", business)
                .param("tabs",tabs)
                .param("pageSize",pageSize)
                .tag(context);
        params.build().execute(resultCallback);
    }
    /**
     * s is the cancellation description sent as dsc. The handler's own s parameter below is the
     * response body and shadows it.
     */
    public void getCancelOrderData(Context context, String orderId, String s, final DataResponse dataResponse){
        RequestParams requestParams=new RequestParams();
        requestParams.setCookie("cityid="+PreferencesProcess.preGetCountyid(context));
        requestParams.put("act","CancelOrder");
        requestParams.put("dsc",s);
        requestParams.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        requestParams.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        requestParams.put("orderId",orderId);
        requestParams.put("orderId",orderId);
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx",requestParams,new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                com.alibaba.fastjson.JSONObject obj= JSON.parseObject(s);
                if (obj.getInteger("stats")==1){
                    dataResponse.onSucc(obj.getString("msg"));
                }else{
                    dataResponse.onFail(obj.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.getMessage());
            }
        });
    }

}
