package com.gardevex.mylib.http.iface;

/**
 * 解析后的结果：状态码、对象、失败说明，以及是否来自缓存
 */
public class EntityCache {
    private int header;
    private Object object;
    private String msg;
    private boolean cache;

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }
}
