/*
 * View contract for a payment screen: three setters take untyped objects, and showOrderLoadData
 * takes the loaded order details.
 */
package com.ch999.payment.View;

import com.ch999.baseres.BaseView;
import com.ch999.payment.Model.bean.PaymentDetailData;

public interface IPayView extends BaseView {


    void setPayForOhter(Object object);
    void setPayInfo(Object object);
    void setApplePayHit(Object object);

    void showOrderLoadData(PaymentDetailData data);

}
