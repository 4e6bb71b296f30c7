package com.ch999.finance.data;

/**
 * 用户绑定的银行卡，paymentFlag 为 1 的是默认还款卡
 */
public class BankCardEntity {
    private String id;
    private String bankName;
    private String bankNo;
    private int paymentFlag;
    private String bg;
    private String icon;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public int getPaymentFlag() {
        return paymentFlag;
    }

    public String getBg() {
        return bg;
    }

    public String getIcon() {
        return icon;
    }
}
