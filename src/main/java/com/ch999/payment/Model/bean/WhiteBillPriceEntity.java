package com.ch999.payment.Model.bean;

/**
 * 白条的一种分期：期数代码、每期金额说明（"每期：¥xx"）、手续费说明
 */
public class WhiteBillPriceEntity {

    private String period;
    private String perPriceDes;
    private String ownPerDes;

    public String getPeriod() {
        return period;
    }

    public String getPerPriceDes() {
        return perPriceDes;
    }

    public String getOwnPerDes() {
        return ownPerDes;
    }
}
