/*
 * Wraps the order screen's network and location calls for one IOrderView. Each public method
 * starts one asynchronous request, mostly through the OrderControl made in the constructor, and
 * hands the success or failure result to a matching view callback. Results therefore arrive later,
 * never as return values. Several outcomes share getMoreBtnSelect and use a numeric flag to tell
 * cases apart: 10 for failed detail or logistics lookups, 0 for a successful cancel and 11 for a
 * failed cancel. judgeWhiteBillPayment is the exception: it sends its own HTTP request and reports
 * to a DataResponse supplied by the caller, not to the view.
 */
package com.ch999.order.View;

import android.content.Context;

import com.ch999.order.Model.Bean.DeliveryDetailData;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.Model.Bean.WuLiuData;
import com.ch999.order.Model.Request.OrderControl;
import com.ch999.util.BaseInfo;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;
import com.gardevex.mylib.RxTools.location.LocationSubscriber;
import com.gardevex.mylib.RxTools.location.RxLocation;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.Gps;
import com.gardevex.mylib.utils.ResultCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderPresenter {
    String[] latlng;
    double lat;
    double lng;
    Gps gps;
    OrderControl control;
    IOrderView view;
    Context context;

    double mLng;
    double mLat;

    /**
     * The context is reused for every request, and the view receives every callback this presenter
     * makes.
     */
    public NewOrderPresenter(Context context, IOrderView homeView) {
        this.context = context;
        this.view = homeView;
        control = new OrderControl();
    }

    public void getOrderInfo(String orderid) {
        control.getOrderDetailData(context, orderid, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                // The cast relies on getOrderDetailData passing an OrderData to onSucc.
                OrderData data = (OrderData) obj;
                view.onSuccOrderInfo(data);
            }

            @Override
            public void onFail(String error) {
                // Flag 10 is also used by getWuLiuInfo, so the flag alone does not say which
                // lookup failed.
                view.getMoreBtnSelect(error, 10);
            }
        });
    }

    public void getWuLiuInfo(String orderid){
        control.getOrderWuLiuData(context, orderid, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                List<WuLiuData> data = (List<WuLiuData>) obj;
                // The logistics list goes through onSuccOrderInfo, the same callback as the order
                // detail, so an implementing view receives either payload type there.
                view.onSuccOrderInfo(data);
            }

            @Override
            public void onFail(String error) {
                view.getMoreBtnSelect(error, 10);
            }
        });
    }

    public void Load(){
        control.getMapAppInfo(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.onSuccLoad(o);
            }

            @Override
            public void onFail(String error) {
                view.onFail(error);
            }
        });
    }
    public void getLatLng(String orderId){
        control.getLocation(context, orderId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // Success and failure both call getLatLng with flag 2. On failure the object is
                // the error string, so the view has to check the type.
                view.getLatLng(o,2);
            }

            @Override
            public void onFail(String s) {
                view.getLatLng(s, 2);
            }
        });

    }

    public void getPicture(String orderId){
        control.GetOrderPaisongPicData(context, orderId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.getPicture(o);
            }

            @Override
            public void onFail(String s) {

            }
        });
    }
    public void location(){
        // Only a successful fix reaches the view, as a Gps passed to getLocation. A failed fix
        // produces no callback.
        RxLocation.get().locate(context).subscribe(new LocationSubscriber() {
            @Override
            public void onLocatedSucc(Gps location) {
                view.getLocation(location);
            }

            @Override
            public void onNext(Gps gps) {
                super.onNext(gps);
            }

            @Override
            public void onLocatedFail(Throwable throwable) {

            }
        });
    }

    public void ConfirmRecipient(String orderId){
        control.ConfirmRecipient(context, orderId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.getConfirmRecipient(o);
            }

            @Override
            public void onFail(String s) {
                // The failure text is suffixed with a fixed label before it reaches the view.
                view.onFail(s+"确认收货");
            }
        });
    }

    public void getCancelOrderData(String orderId, String des) {
        control.getCancelOrderData(context, orderId, des, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                // A successful cancel is reported with flag 0, and a failed one with flag 11.
                view.getMoreBtnSelect(obj, 0);
            }

            @Override
            public void onFail(String error) {
                Logs.Debug("gg============111");
                view.getMoreBtnSelect(error, 11);
            }
        });
    }

    //判断白条支付
    public void judgeWhiteBillPayment(Context context, String orderId, final DataResponse dataResponse) {
        // The query carries the signed-in member's id and sign ticket from BaseInfo plus the order
        // id. The context parameter, not the field, is used to reach BaseInfo.
        RequestParams requestParams = new RequestParams();
        requestParams.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        requestParams.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        requestParams.put("platOrderId", orderId);
        MyHttp.get("https://pay.shop.example/api/installment/installmentOrder/isBaitiaoPayedOrder", requestParams, new TextHandler() {
            @Override
            public void onSuccess(int code, String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // Code 0 passes the integer in data, which optInt turns into 0 when it is
                    // missing. Code 5000 is also reported as success with 0. For example
                    // {"code":0,"data":1} gives onSucc(1) and {"code":5000} gives onSucc(0). Any
                    // other code reports msg through onFail.
                    if (jsonObject.optInt("code") == 0) {
                        dataResponse.onSucc(jsonObject.optInt("data"));
                    } else if (jsonObject.optInt("code") == 5000) {
                        dataResponse.onSucc(0);
                    } else {
                        dataResponse.onFail(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // If the body is not JSON, or msg is absent on the failure branch, the
                    // exception is only printed and dataResponse gets no call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                dataResponse.onFail(e.getMessage());
            }
        });
    }

    public void getDeliveryData(String orderid){
        // The callback deserializes the response as DeliveryDetailData through
        // JsonGenericsSerializator before onSucc runs.
        control.requestDeliveryData(context, orderid, new ResultCallback<DeliveryDetailData>(new JsonGenericsSerializator()){
            @Override
            public void onSucc(Object o, int i) {
                view.getDeliveryData(o);
            }

            @Override
            public void onCache(Object object, int id) {
                super.onCache(object, id);
                // Cached delivery data is shown only when there is no network. When online, the
                // view waits for the fresh response in onSucc.
                if (!Tools.isNetworkAvailable(context)){
                    view.getDeliveryData(object);
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                view.onFail(e.getMessage());
            }
        });
    }

}
