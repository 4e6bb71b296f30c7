package com.ch999.order.Model.Interface;

import android.content.Context;

import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 订单详情页的操作：确认收货、取消订单
 */
public interface OrderDetailModelAble {
    public void getConfirmRecipientData(Context mContext, String orderId, DataResponse dr);

    public void getCancelOrderData(Context mContext, String orderId, String s, DataResponse dr);
}
