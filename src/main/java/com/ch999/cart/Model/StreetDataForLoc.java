package com.ch999.cart.Model;

/**
 * 坐标所在的地址（member/getStreetByPosition）：区县 id 和名称、街道、完整地址。
 */
public class StreetDataForLoc {
    private int cityId;
    private String cityName;
    private int streetId;
    private String streetName;
    private String address;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getAddress() {
        return address;
    }
}
