package com.ch999.order.util;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

/**
 * 驾车路线图层：起终点用地图坐标 LatLng 给出
 */
public class DriveRouteOverlay extends DrivingRouteOverlay {

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath path, LatLng start, LatLng end) {
        super(context, aMap, path, new LatLonPoint(start.latitude, start.longitude), new LatLonPoint(end.latitude, end.longitude));
    }
}
