/*
 * Checks server responses before deserialization by recognising two JSON envelopes: one keyed by
 * "stats", where 1 means success, and one keyed by "code", where 0 means success. On success the
 * "data" string is stored through setValidateData. Otherwise the server's msg is returned as the
 * error text.
 */
package com.ch999.facedetect.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardevex.baselib.http.callback.GenericsCallback;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;

/**
 * <p>Description: 网络请求结果集处理</p>
 */

public abstract class ResultCallback<T> extends GenericsCallback<T> {


    public ResultCallback(JsonGenericsSerializator mGenericsSerializator) {
        super(mGenericsSerializator);
    }

    @Override
    public String validateReponse(String response, int id) throws Exception {

        JSONObject object = JSON.parseObject(response);

        // A body that parses to null gets this fixed message and is not inspected further.
        if (object == null)
            return "Response is not json data!!";

        // "stats" wins when both keys appear. A success code with a missing or empty data field
        // still returns msg, which is null if the key is absent.
        if (object.containsKey("stats")) {

            int code = object.getIntValue("stats");
            String data = object.getString("data");
            String msg = object.getString("msg");
            if (code == 1 && !TextUtils.isEmpty(data)) {
                setValidateData(data);
            } else
                return msg;


        } else if (object.containsKey("code")) {
            int code = object.getIntValue("code");
            String data = object.getString("data");
            String msg = object.getString("msg");
            if (code == 0 && !TextUtils.isEmpty(data)) {
                setValidateData(data);
            } else
                return msg;


        }

        // An empty string marks an accepted response. A JSON object carrying neither key also ends
        // here.
        return "";
    }
}
