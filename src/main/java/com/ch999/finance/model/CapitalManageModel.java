/*
 * Loads the list of authorization orders and the detail of a single order, delivering results
 * through a DataResponse. Both requests start from initHeader, which builds the common headers
 * from BaseInfo and the device's Build fields. getModel supplies the model part of the Device
 * header. No state is held between calls.
 */
package com.ch999.finance.model;

import android.content.Context;
import android.os.Build;

import com.ch999.finance.data.CapitalData;
import com.ch999.finance.data.CapitalDetailData;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.List;

/**
 * 资金管控 Moedl
 */

public class CapitalManageModel {
    /**
     * The Authorization header is added only when the stored value is non-empty, so a request
     * without a login omits the header instead of sending a blank one. The City, UUID, Platform
     * and Device headers are always sent.
     */
    private RequestParams initHeader(Context context) {
        RequestParams params = new RequestParams();
        params.addHeader("Platform", "Android/" + Tools.getVersionCode(context));
        if (!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getAuthorization())) {
            params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        }
        params.addHeader("City", String.valueOf(BaseInfo.getInstance(context).getInfo().getCityId()));
        params.addHeader("UUID", BaseInfo.getInstance(context).getInfo().getUUID());
        // Device is the manufacturer, one space, then the model with its spaces removed. For
        // example, manufacturer "ABC" with model "X 10 Pro" gives "ABC X10Pro".
        params.addHeader("Device", Build.MANUFACTURER + " " + getModel());
        return params;
    }

    /**
     * 获取机型
     */
    public String getModel() {
        // A null Build.MODEL becomes an empty string. Otherwise every whitespace character is
        // stripped, so "X 10 Pro" becomes "X10Pro".
        String Model = Build.MODEL;
        if (Model != null) {
            Model = Model.trim().replaceAll("\\s*", "");
        } else {
            Model = "";
        }
        return Model;
    }

    /**
     * Sends only the headers. The "data" result is typed as a List<CapitalData>.
     */
    public void getOrderList(Context context, DataResponse response) {
        RequestParams params = initHeader(context);
        String url = "https://installment.example/api/app/quota/authorize/order/list";
        MyHttp.get(url, params, new ObjectHandler<List<CapitalData>>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                response.onFail(s);
            }

            @Override
            public void onSuccess(int i, List<CapitalData> capitalDatas) {
                response.onSucc(capitalDatas);
            }
        });
    }

    public void getDetail(Context context, String id, DataResponse response) {
        RequestParams params = initHeader(context);
        // The order id is the only parameter. The detail is parsed as a single CapitalDetailData.
        params.put("id", id);
        String url = "https://installment.example/api/app/quota/authorize/order/list/detail";
        MyHttp.get(url, params, new ObjectHandler<CapitalDetailData>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                response.onFail(s);
            }

            @Override
            public void onSuccess(int i, CapitalDetailData capitalDetailData) {
                response.onSucc(capitalDetailData);
            }
        });
    }
}
