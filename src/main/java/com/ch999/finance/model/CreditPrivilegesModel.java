/*
 * Requests the user's credit privileges as CreditPrivilegesData and reports the outcome through a
 * DataResponse. The headers come from initHeader, which reads the login, city and UUID from
 * BaseInfo and adds Platform and Device values built from the app version and Build fields.
 * getModel provides the model name used in the Device header.
 */
package com.ch999.finance.model;

import android.content.Context;
import android.os.Build;

import com.ch999.finance.data.CreditPrivilegesData;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

/**
 * 授信特权 model
 */

public class CreditPrivilegesModel {

    /**
     * Authorization is included only when BaseInfo holds a non-empty value, so a request without a
     * login goes out without it. The other headers are always added.
     */
    private RequestParams initHeader(Context context) {
        RequestParams params = new RequestParams();
        params.addHeader("Platform", "Android/" + Tools.getVersionCode(context));
        if (!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getAuthorization())) {
            params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        }
        params.addHeader("City", String.valueOf(BaseInfo.getInstance(context).getInfo().getCityId()));
        params.addHeader("UUID", BaseInfo.getInstance(context).getInfo().getUUID());
        params.addHeader("Device", Build.MANUFACTURER + " " + getModel());
        return params;
    }

    /**
     * Returns "" for a null Build.MODEL. Otherwise it removes every whitespace character, for
     * example "X 10 Pro" becomes "X10Pro".
     */
    public String getModel() {
        String Model = Build.MODEL;
        if (Model != null) {
            Model = Model.trim().replaceAll("\\s*", "");
        } else {
            Model = "";
        }
        return Model;
    }

    public void creditPrivilege(Context context, final DataResponse dr) {
        RequestParams params = initHeader(context);
        String url = "https://installment.example/api/installment/user/v2/creditPrivilege";
        // The handler is built with an empty key instead of "data". Its result is typed as
        // CreditPrivilegesData and forwarded unchanged.
        MyHttp.get(url, params, new ObjectHandler<CreditPrivilegesData>("") {
            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, CreditPrivilegesData creditPrivilegesData) {
                dr.onSucc(creditPrivilegesData);
            }
        });
    }
}
