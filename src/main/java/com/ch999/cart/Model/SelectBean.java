package com.ch999.cart.Model;

/**
 * 在门店页选中的门店（事件 4096 带来的 JSON）。
 */
public class SelectBean {
    private int id;
    private String name;
    private String phone;
    private String address;
    private String openTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getOpenTime() {
        return openTime;
    }
}
