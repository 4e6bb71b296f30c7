package com.ch999.finance.data;

/**
 * 全部待还：一笔分期订单
 */
public class AllBillEntity {
    private String id;
    private String platOrderNo;
    private String platGoodsName;
    private String unpayAmount;
    private int statusCode;
    private String statusCodeDes;
    private String payedPeriods;
    private String surplusPeriods;

    public String getId() {
        return id;
    }

    public String getPlatOrderNo() {
        return platOrderNo;
    }

    public String getPlatGoodsName() {
        return platGoodsName;
    }

    public String getUnpayAmount() {
        return unpayAmount;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusCodeDes() {
        return statusCodeDes;
    }

    public String getPayedPeriods() {
        return payedPeriods;
    }

    public String getSurplusPeriods() {
        return surplusPeriods;
    }
}
