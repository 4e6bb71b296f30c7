package com.ch999.topic.Model;

/**
 * 维修点：名称、地址、坐标 position（"经度,纬度"，百度坐标）
 */
public class WxData {
    private String name;
    private String address;
    private String position;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPosition() {
        return position;
    }
}
