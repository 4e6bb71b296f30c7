package com.ch999.topic.Model;

/**
 * 地图上的门店：名称、地址、坐标 data（"经度,纬度"，百度坐标）
 */
public class TopicMapData {
    private int stats;
    private String areaName;
    private String companyAddress;
    private String data;

    public void setStats(int stats) {
        this.stats = stats;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
