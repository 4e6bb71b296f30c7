package com.gardevex.mylib.http;

/**
 * 一次请求的原始结果：状态码、响应文本，失败时的异常
 */
public class EntityResponse {
    private int header;
    private String data = "";
    private Throwable throwable;

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
