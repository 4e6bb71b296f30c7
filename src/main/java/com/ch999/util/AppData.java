package com.ch999.util;

/**
 * 一个已安装的应用：包名、启动类、名称
 */
public class AppData {
    private String apppkg;
    private String appcls;
    private String appname;

    public String getApppkg() {
        return apppkg;
    }

    public void setApppkg(String apppkg) {
        this.apppkg = apppkg;
    }

    public String getAppcls() {
        return appcls;
    }

    public void setAppcls(String appcls) {
        this.appcls = appcls;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
}
