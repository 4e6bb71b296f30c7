package com.gardevex.baselib.http.callback;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json 文本按类型转换成对象（Gson）
 */
public class JsonGenericsSerializator {
    private final Gson mGson = new Gson();

    public <T> T transform(String response, Type type) {
        return mGson.fromJson(response, type);
    }
}
