/*
 * Declares the callback-based request for one order's detail data by order id.
 */
package com.ch999.order.Model.Interface;

import android.content.Context;

import com.gardevex.mylib.http.iface.DataResponse;

public interface OrderModelAble {
    public void getOrderDetailData(Context mContext, String orderid, DataResponse dr);
}
