package com.gardevex.mylib.http.iface;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 对象回调：响应 json 中 key 字段（key 为空时整个响应）按泛型 T 解析后回调。
 * T 由子类声明的泛型参数取得，所以必须以子类（匿名类）形式创建。
 */
public abstract class ObjectHandler<T> {
    /** 要解析的字段名，空串表示整个响应 */
    public transient String key = "";
    /** T 的实际类型 */
    public transient Type mType;

    public ObjectHandler() {
        this("");
    }

    public ObjectHandler(String key) {
        this.key = key == null ? "" : key;
        this.mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        while (superclass instanceof Class && superclass != ObjectHandler.class) {
            superclass = ((Class<?>) superclass).getGenericSuperclass();
        }
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return String.class;
    }

    public void onSuccess(int code, T response) {
    }

    public void onFailur(String msg, Exception e) {
    }

    /** 读到本地缓存时回调，随后网络结果仍走 onSuccess */
    public void onCaceh(T response) {
    }

    /** 上传进度（0-100） */
    public void onProgress(int progress) {
    }
}
