package com.gardevex.mylib.http;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：字符串参数、文件参数和请求头。GET 时拼成查询串，POST 时为表单（文件为 multipart 部分），
 * postJson 时为 json 对象。
 */
public class RequestParams {
    public final Map<String, String> mStringParams = new LinkedHashMap<>();
    public final Map<String, FileWrapper> fileParams = new LinkedHashMap<>();
    public final Map<String, String> mHeaders = new LinkedHashMap<>();
    /** 查询串是否 URL 编码 */
    private boolean enCode = true;

    public RequestParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            mStringParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(file == null ? key : file.getPath());
        }
        fileParams.put(key, new FileWrapper(file));
    }

    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            mHeaders.put(name, value);
        }
    }

    /** 本次请求另带的 Cookie，例如 "cityid=530" */
    public void setCookie(String cookie) {
        addHeader("Cookie", cookie);
    }

    public void setEnCode(boolean enCode) {
        this.enCode = enCode;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject(true);
        json.putAll(mStringParams);
        return json.toJSONString();
    }

    /** 查询串 a=1&b=2（setEnCode(false) 时值不编码） */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mStringParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    private String encode(String s) {
        if (!enCode) {
            return s;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static class FileWrapper {
        private final File file;

        public FileWrapper(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }
}
