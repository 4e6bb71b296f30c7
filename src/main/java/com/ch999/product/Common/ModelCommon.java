/*
 * Builds the common HTTP request headers for the shop API from app and device info. Account, city
 * and UUID are read through the shared BaseInfo instance.
 */
package com.ch999.product.Common;

import android.content.Context;
import android.os.Build;

import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.RequestParams;

public class ModelCommon {

    /**
     * Shared API base URL.
     */
    public final static String HOST_URL = "https://m.shop.example/web/api/";

    /**
     * Returns a fresh RequestParams carrying the Platform, City, UUID and Device headers, plus
     * Authorization when available.
     */
    public RequestParams initHeader(Context context) {

        RequestParams params = new RequestParams();
        params.addHeader("Platform", "Android/" + Tools.getVersionCode(context));
        // Authorization is only sent when a non-empty token is stored, so anonymous requests omit
        // the header.
        if (!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getAuthorization()))
            params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.addHeader("City", String.valueOf(BaseInfo.getInstance(context).getInfo().getCityId()));
        params.addHeader("UUID", BaseInfo.getInstance(context).getInfo().getUUID());
        params.addHeader("Device", Build.MANUFACTURER + " " + getModel());
        return params;

    }


    /**
     * Removes all whitespace from the device model, so "Pixel 3 XL" becomes "Pixel3XL"; a null
     * model gives "".
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }
}
