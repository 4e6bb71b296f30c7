package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 集市搜索/求购列表的筛选条件（SearchProduct 的参数）
 */
public class ExploreFilter implements Serializable {
    private int pageSize;
    private int pageindex;
    private String key;
    private int brandId;
    private String name;
    private String color;
    private String rom;
    private String ordertype;
    private String insource;
    private boolean supportYanji;
    private double minPrice;
    private double maxPrice;
    private String latitude;
    private String longitude;
    private int cityId;

    public int getBrandId() {
        return brandId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getColor() {
        return color;
    }

    public String getInsource() {
        return insource;
    }

    public String getKey() {
        return key;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageindex() {
        return pageindex;
    }

    public String getRom() {
        return rom;
    }

    public boolean isSupportYanji() {
        return supportYanji;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setInsource(String insource) {
        this.insource = insource;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public void setSupportYanji(boolean supportYanji) {
        this.supportYanji = supportYanji;
    }
}
