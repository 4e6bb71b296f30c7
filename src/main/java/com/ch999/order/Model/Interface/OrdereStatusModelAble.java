package com.ch999.order.Model.Interface;

import android.content.Context;

import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 订单动态：配送拍照
 */
public interface OrdereStatusModelAble {
    public void GetOrderPaisongPicData(Context mContext, String orderid, DataResponse dr);
}
