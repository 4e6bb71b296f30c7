package com.ch999.push.contract.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 消息服务（msgcenter）的返回：{Status: 1 成功, ErrorMsg, Data}，Data 保留为 JSON 字符串
 */
public class Chat_Result {

    private int Status;
    private String ErrorMsg;
    private String Data;

    public static Chat_Result parse(String response) {
        Chat_Result result = new Chat_Result();
        try {
            JSONObject json = JSON.parseObject(response);
            result.Status = json.getIntValue("Status");
            result.ErrorMsg = json.getString("ErrorMsg");
            result.Data = json.getString("Data");
        } catch (Exception e) {
            result.Status = 0;
            result.ErrorMsg = "数据解析错误";
        }
        return result;
    }

    public boolean isSuccess() {
        return Status == 1;
    }

    public String getData() {
        return Data;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }
}
