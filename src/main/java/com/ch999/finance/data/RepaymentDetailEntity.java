package com.ch999.finance.data;

/**
 * 某月的还款详情，payStatus 为 1 表示还款成功
 */
public class RepaymentDetailEntity {
    private String amount;
    private String amountDes;
    private int payStatus;
    private String payStatusDes;
    private int orderNum;
    private String payBankNoNameStr;
    private String payDate;

    public String getAmount() {
        return amount;
    }

    public String getAmountDes() {
        return amountDes;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayStatusDes() {
        return payStatusDes;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getPayBankNoNameStr() {
        return payBankNoNameStr;
    }

    public String getPayDate() {
        return payDate;
    }
}
