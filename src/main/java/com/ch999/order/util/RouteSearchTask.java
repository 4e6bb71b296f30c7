package com.ch999.order.util;

import android.content.Context;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.List;

/**
 * 路线规划：驾车或骑行，结果（路线列表）或失败原因交给 OnGetRouteSearchListener
 */
public class RouteSearchTask implements RouteSearch.OnRouteSearchListener {
    private final RouteSearch mRouteSearch;
    private OnGetRouteSearchListener mListener;

    public interface OnGetRouteSearchListener {
        void getRideRouteSearch(List<RidePath> paths);

        void getDriveRouteSearch(List<DrivePath> paths);

        void routeSearchFailed(String msg);
    }

    public RouteSearchTask(Context context) {
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);
    }

    public void setRouteSearchListener(OnGetRouteSearchListener listener) {
        mListener = listener;
    }

    public void getDriveRouteSearched(LatLng start, LatLng end) {
        mRouteSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo(start, end), RouteSearch.DrivingDefault, null, null, ""));
    }

    public void getRideRouteSearched(LatLng start, LatLng end) {
        mRouteSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(fromAndTo(start, end)));
    }

    private static RouteSearch.FromAndTo fromAndTo(LatLng start, LatLng end) {
        return new RouteSearch.FromAndTo(new LatLonPoint(start.latitude, start.longitude), new LatLonPoint(end.latitude, end.longitude));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
        if (mListener == null) {
            return;
        }
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
            mListener.getDriveRouteSearch(result.getPaths());
        } else {
            mListener.routeSearchFailed("未找到路线");
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int code) {
        if (mListener == null) {
            return;
        }
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
            mListener.getRideRouteSearch(result.getPaths());
        } else {
            mListener.routeSearchFailed("未找到路线");
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int code) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {
    }
}
