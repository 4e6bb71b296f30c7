package com.ch999.finance.data;

/**
 * 某月还款中的一笔订单
 */
public class RepaymentSubsidiaryEntity {
    private String id;
    private String platOrderNo;
    private String platGoodsName;
    private String amount;
    private int statusCode;
    private String statusProcessStr;
    private String totalPayed;
    private String totalPayedDes;

    public String getId() {
        return id;
    }

    public String getPlatOrderNo() {
        return platOrderNo;
    }

    public String getPlatGoodsName() {
        return platGoodsName;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusProcessStr() {
        return statusProcessStr;
    }

    public String getTotalPayed() {
        return totalPayed;
    }

    public String getTotalPayedDes() {
        return totalPayedDes;
    }
}
