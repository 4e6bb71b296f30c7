package com.ch999.cart.Model;

import com.ch999.commonModel.ShopInfoData;

/**
 * 配送及支付方式页选定的结果（事件 11003）。
 */
public class DeliveryWayAndPaymentWayData {
    private String mSelectedDeliveryWay;
    private String mSelectedDeliveryId;
    private String mSelectedPaymentWay;
    private String mSelectedPaymentId;
    private String mDeliveryFee;
    private ShopInfoData.ResultBean mShopInfo;
    private ZTDInfoData.ResultBean mZTDInfo;

    public void setmSelectedDeliveryWay(String mSelectedDeliveryWay) {
        this.mSelectedDeliveryWay = mSelectedDeliveryWay;
    }

    public void setmSelectedDeliveryId(String mSelectedDeliveryId) {
        this.mSelectedDeliveryId = mSelectedDeliveryId;
    }

    public void setmSelectedPaymentWay(String mSelectedPaymentWay) {
        this.mSelectedPaymentWay = mSelectedPaymentWay;
    }

    public void setmSelectedPaymentId(String mSelectedPaymentId) {
        this.mSelectedPaymentId = mSelectedPaymentId;
    }

    public void setmDeliveryFee(String mDeliveryFee) {
        this.mDeliveryFee = mDeliveryFee;
    }

    public void setmShopInfo(ShopInfoData.ResultBean mShopInfo) {
        this.mShopInfo = mShopInfo;
    }

    public void setmZTDInfo(ZTDInfoData.ResultBean mZTDInfo) {
        this.mZTDInfo = mZTDInfo;
    }
}
