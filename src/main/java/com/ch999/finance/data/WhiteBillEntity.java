package com.ch999.finance.data;

/**
 * 白条账单：一笔分期订单，statusCode 1 未生效、2 还款中、3 已还清
 */
public class WhiteBillEntity {
    private String id;
    private String platGoodsName;
    private int statusCode;
    private String principalAmount;
    private String amount;
    private String createTime;
    private boolean hasOverdue;
    private String statusProcessStr;

    public String getId() {
        return id;
    }

    public String getPlatGoodsName() {
        return platGoodsName;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getPrincipalAmount() {
        return principalAmount;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isHasOverdue() {
        return hasOverdue;
    }

    public String getStatusProcessStr() {
        return statusProcessStr;
    }
}
