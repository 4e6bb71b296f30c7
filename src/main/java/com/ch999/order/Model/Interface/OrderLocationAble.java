package com.ch999.order.Model.Interface;

import android.app.Activity;

import com.amap.api.maps2d.MapView;

/**
 * 订单位置地图
 */
public interface OrderLocationAble {
    public void orderLocation(Activity myacyivity, MapView mapView);
}
