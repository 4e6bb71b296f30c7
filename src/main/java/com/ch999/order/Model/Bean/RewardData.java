package com.ch999.order.Model.Bean;

/**
 * 员工打赏记录
 */
public class RewardData {

    private String userName;
    private String headImg;
    private String date;
    private double prices;

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getDate() {
        return date;
    }

    public double getPrices() {
        return prices;
    }
}
