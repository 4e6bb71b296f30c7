package com.ch999.statistics;

/**
 * 统计事件的一个参数（名、值），url 不为空时作为事件的地址
 */
public class ParaData {
    private String paraName;
    private String value;
    private String url;

    public ParaData(String paraName, String value) {
        this.paraName = paraName;
        this.value = value;
    }

    public ParaData(String paraName, String value, String url) {
        this(paraName, value);
        this.url = url;
    }

    public String getParaName() {
        return paraName;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }
}
