package com.ch999.payment.Model.bean;

/**
 * 白条支付信息：订单金额、可分期额度、分期后还需另付的金额、签约状态和免息包说明
 */
public class DealInfoEntity {

    private String title;
    private String platOrderAmount;
    private String baitiaoAmount;
    private String installmentAmount;
    private String waitPayAmount;
    private String waitPayDes;
    private boolean signFlag;
    private String signUrl;
    private String freebagDes;
    private String freebagDesRed;

    public String getTitle() {
        return title;
    }

    public String getPlatOrderAmount() {
        return platOrderAmount;
    }

    public String getBaitiaoAmount() {
        return baitiaoAmount;
    }

    public String getInstallmentAmount() {
        return installmentAmount;
    }

    public String getWaitPayAmount() {
        return waitPayAmount;
    }

    public String getWaitPayDes() {
        return waitPayDes;
    }

    public boolean isSignFlag() {
        return signFlag;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public String getFreebagDes() {
        return freebagDes;
    }

    public String getFreebagDesRed() {
        return freebagDesRed;
    }
}
