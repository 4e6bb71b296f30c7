package com.ch999.util;

import android.content.Context;
import android.os.Build;

import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.RequestParams;

/**
 * 带公共请求头的请求参数：平台与版本、登录凭证、城市、设备 UUID
 */
public class RequestUtil {

    public static RequestParams initHeader(Context context) {
        BaseData info = BaseInfo.getInstance(context).getInfo();
        RequestParams params = new RequestParams();
        params.addHeader("Platform", "Android/" + Tools.getVersionCode(context));
        if (!Tools.isEmpty(info.getAuthorization())) {
            params.addHeader("Authorization", info.getAuthorization());
        }
        params.addHeader("City", String.valueOf(info.getCityId()));
        if (!Tools.isEmpty(info.getUUID())) {
            params.addHeader("UUID", info.getUUID());
        }
        params.addHeader("Device", Build.MANUFACTURER + " " + Build.MODEL);
        return params;
    }
}
