package com.ch999.home.Model.bean;

import java.io.Serializable;

/**
 * 定位所在地区：省（pidc）、市（zidc）、区县（didc / cityid），经纬度为 GCJ-02
 */
public class AreaIdData implements Serializable {
    private int pidc;
    private String pname;
    private int zidc;
    private String zname;
    private int didc;
    private int cityid;
    private String cityname;
    private String lat;
    private String lng;
    private boolean hasShop;

    public int getPidc() {
        return pidc;
    }

    public void setPidc(int pidc) {
        this.pidc = pidc;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getZidc() {
        return zidc;
    }

    public void setZidc(int zidc) {
        this.zidc = zidc;
    }

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }

    public int getDidc() {
        return didc;
    }

    public void setDidc(int didc) {
        this.didc = didc;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public boolean isHasShop() {
        return hasShop;
    }

    public void setHasShop(boolean hasShop) {
        this.hasShop = hasShop;
    }
}
