package com.ch999.util;

import com.alibaba.fastjson.JSON;

/**
 * 版本信息（检查更新接口的返回）
 */
public class VersionData {
    private int versionCode;
    private String versionName;
    private String url;
    private String description;

    public static VersionData getVersionInfo(String json) {
        try {
            return JSON.parseObject(json, VersionData.class);
        } catch (Exception e) {
            return new VersionData();
        }
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
