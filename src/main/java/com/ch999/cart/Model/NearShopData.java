package com.ch999.cart.Model;

/**
 * 离用户最近的门店（ProductSearch.aspx?act=loadlist）：distance 以公里计。
 */
public class NearShopData {
    private int id;
    private String area_name;
    private String company_address;
    private double distance;

    public int getId() {
        return id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public double getDistance() {
        return distance;
    }
}
