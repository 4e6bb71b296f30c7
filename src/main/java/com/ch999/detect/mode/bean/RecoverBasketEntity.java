package com.ch999.detect.mode.bean;

/**
 * 回收篮的一条记录：谁、何时、以多少钱回收了什么机型
 */
public class RecoverBasketEntity {
    private String userface;
    private String username;
    private String timeinfo;
    private String price;
    private String productName;
    private String productColor;

    public String getUserface() {
        return userface;
    }

    public String getUsername() {
        return username;
    }

    public String getTimeinfo() {
        return timeinfo;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductColor() {
        return productColor;
    }
}
