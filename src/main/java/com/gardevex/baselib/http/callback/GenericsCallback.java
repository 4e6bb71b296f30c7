package com.gardevex.baselib.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按泛型 T 解析的回调：先由 validateReponse 检查响应（返回空串为通过，否则为错误说明），
 * 通过后把 setValidateData 给的数据（没给时为整个响应）转成 T；T 为 String 时原样给出
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    protected JsonGenericsSerializator mGenericsSerializator;
    private String validateData;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    public String validateReponse(String response, int id) throws Exception {
        return "";
    }

    public void setValidateData(String data) {
        this.validateData = data;
    }

    @Override
    protected synchronized Object parse(String response, int id) throws Exception {
        validateData = null;
        String error = validateReponse(response, id);
        if (error != null && !error.isEmpty()) {
            throw new Exception(error);
        }
        String data = validateData != null ? validateData : response;
        Type type = genericType();
        if (type == String.class) {
            return data;
        }
        return mGenericsSerializator.transform(data, type);
    }

    private Type genericType() {
        Class<?> cls = getClass();
        while (cls != null) {
            Type sup = cls.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Class<?> raw = (Class<?>) ((ParameterizedType) sup).getRawType();
                if (GenericsCallback.class.isAssignableFrom(raw)) {
                    Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                    if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                        return arg;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }
}
