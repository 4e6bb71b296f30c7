/*
 * Declares what an order-status screen calls on its presenter: building the log list, locating the
 * device, loading the order and fetching a delivery position for the map.
 */
package com.ch999.order.Presenter;

import android.support.v7.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.order.Model.Bean.WuLiuData;

import java.util.List;

public interface OrderStatusPresentAble {

    void viewSetAdapter(RecyclerView rclv , List<WuLiuData> wuLiuDatas);

    void location(MapView mapView, AMap aMap, List<WuLiuData> wuLiuDatas);

    void Load(String s);
    void getLatLng(MapView mapView, SwipeToLoadLayout swipeToLoadLayout, List<WuLiuData> wuLiuDatas, AMap aMap);
}
