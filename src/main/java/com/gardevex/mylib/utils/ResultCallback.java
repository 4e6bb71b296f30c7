/*
 * Checks a JSON response body before the generic callback uses it. A body that is not JSON yields
 * an error message. A zero code passes the data string to setValidateData and yields an empty
 * string. A nonzero code returns userMsg, or msg when userMsg is null or empty.
 */
package com.gardevex.mylib.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardevex.baselib.http.callback.GenericsCallback;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;

/**
 * 接口响应 回调处理
 */
public abstract class ResultCallback<T> extends GenericsCallback<T> {

    public ResultCallback(JsonGenericsSerializator jsonGenericsSerializator) {
        super(jsonGenericsSerializator);
    }


    @Override
    public String validateReponse(String xmlResponse, int id) throws Exception {
        String validateError = "";
        JSONObject jsonResponse = JSON.parseObject(xmlResponse);
        if (jsonResponse == null) {
            validateError = "Response is not json data!!";
        } else {

            // A JSON body without a code key returns the empty string and sets no data.
            if (jsonResponse.containsKey("code") == true) {
                int ret = jsonResponse.getIntValue("code");

                String dataString = jsonResponse.getString("data");
                String userMsg = jsonResponse.getString("userMsg");
                validateError = (userMsg == null || userMsg.isEmpty()) ? jsonResponse.getString("msg") : userMsg;
                if (ret == 0) {
                    setValidateData(dataString);
                    validateError = "";
                } else {
                    return validateError;
                }
            }
        }
        return validateError;
    }
}
