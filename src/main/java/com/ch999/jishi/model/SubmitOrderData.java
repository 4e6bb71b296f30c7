package com.ch999.jishi.model;

import java.io.Serializable;

/**
 * 提交订单的参数（submitorder）
 */
public class SubmitOrderData implements Serializable {
    private int sellProductId;
    private String area;
    private boolean buyYanjiService;
    private int tradeType;
    private int payType;
    private String buyerAddress;
    private String buyerMobile;
    private String buyerContact;
    private int cityId;

    public SubmitOrderData(int sellProductId, String area, boolean buyYanjiService, int tradeType, int payType, String buyerAddress, String buyerMobile, String buyerContact, int cityId) {
        this.sellProductId = sellProductId;
        this.area = area;
        this.buyYanjiService = buyYanjiService;
        this.tradeType = tradeType;
        this.payType = payType;
        this.buyerAddress = buyerAddress;
        this.buyerMobile = buyerMobile;
        this.buyerContact = buyerContact;
        this.cityId = cityId;
    }

    public String getArea() {
        return area;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public String getBuyerContact() {
        return buyerContact;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public int getCityId() {
        return cityId;
    }

    public int getPayType() {
        return payType;
    }

    public int getSellProductId() {
        return sellProductId;
    }

    public int getTradeType() {
        return tradeType;
    }

    public boolean isBuyYanjiService() {
        return buyYanjiService;
    }
}
