package com.ch999.order.util;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线图层：沿各段折线画线，起终点各一个标记
 */
public class RideRouteOverlay {
    private final Context mContext;
    private final AMap mAMap;
    private final List<LatLng> mPoints = new ArrayList<>();
    private final LatLng mStart;
    private final LatLng mEnd;
    private Polyline mPolyline;
    private Marker mStartMarker;
    private Marker mEndMarker;

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLng start, LatLng end) {
        mContext = context;
        mAMap = aMap;
        mStart = start;
        mEnd = end;
        mPoints.add(start);
        for (RideStep step : path.getSteps()) {
            for (LatLonPoint p : step.getPolyline()) {
                mPoints.add(new LatLng(p.getLatitude(), p.getLongitude()));
            }
        }
        mPoints.add(end);
    }

    public void addToMap() {
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(mPoints).color(Color.parseColor("#e02e2e"))
                .width(8 * mContext.getResources().getDisplayMetrics().density));
        mStartMarker = mAMap.addMarker(new MarkerOptions().position(mStart).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        mEndMarker = mAMap.addMarker(new MarkerOptions().position(mEnd).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
    }

    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
        }
        if (mStartMarker != null) {
            mStartMarker.remove();
        }
        if (mEndMarker != null) {
            mEndMarker.remove();
        }
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng p : mPoints) {
            builder.include(p);
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
