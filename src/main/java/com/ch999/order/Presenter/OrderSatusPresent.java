/*
 * Runs the map and the delivery-log list of an order-status screen. viewSetAdapter must run first,
 * because getPicture later inserts into the list and notifies the stored adapter. location puts a
 * marker at the device position. getLatLng fetches a position for the first log entry's SubID,
 * centres the map there with a second marker, and then calls getPicture, which prepends one
 * fetched log entry. Both map paths go through setMap, which configures the map controls and
 * branches on a type flag: 1 for the device position and 2 for the fetched position.
 */
package com.ch999.order.Presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.commonUI.UITools;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.Model.Bean.WuLiuData;
import com.ch999.order.Model.Request.OrderModel;
import com.ch999.order.Presenter.Adapter.OrderStatusAdapter;
import com.ch999.order.R;
import com.ch999.order.View.OrderStateFragment;
import com.gardevex.mylib.RxTools.location.LocationSubscriber;
import com.gardevex.mylib.RxTools.location.RxLocation;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.Gps;
import com.gardevex.mylib.utils.PositionUtil;

import java.util.List;

public class OrderSatusPresent implements OrderStatusPresentAble {
    /**
     * Device position from the last successful location fix. It is written but not read in this
     * class.
     */
    LatLonPoint myLon;
    Activity mContext;
    OrderModel mModel;
    /**
     * Raw device longitude and latitude from the locator, stored before setMap converts them.
     */
    double mLng;
    double mLat;
    /**
     * Coordinates parsed in getLatLng's success path. The failure path passes its fallback
     * directly, so these keep their previous values.
     */
    double lat;
    double lng;
    /**
     * The two text parts of the fetched "lat,lng" reply.
     */
    String[] latlng;

    CameraUpdate mUpdata;
    OrderStateFragment mView;

    OrderStatusAdapter adapter;
    /**
     * Converted point from the last type-2 setMap call, which is used to place the camera and the
     * marker.
     */
    Gps gps;

    public OrderSatusPresent(Activity context, OrderStateFragment view) {
        mContext = context;
        mModel = new OrderModel();
        mView = view;
    }

    @Override
    public void viewSetAdapter(RecyclerView rclv, List<WuLiuData> wuLiuDatas) {
        // Each call replaces any previous adapter, and getPicture notifies whichever adapter was
        // set last.
        adapter = new OrderStatusAdapter(mContext, wuLiuDatas);

        rclv.setAdapter(adapter);
    }

    @Override
    public void location(final MapView mapView, final AMap aMap, final List<WuLiuData> wuLiuDatas) {
        RxLocation.get().locate(mContext).subscribe(new LocationSubscriber() {
            @Override
            public void onLocatedSucc(Gps locationLatLng) {
                // Skips the update when the Gps's string form is empty, in which case no marker is
                // drawn.
                if (!Tools.isEmpty(locationLatLng.toString())) {
                    mLat = locationLatLng.getWgLat();
                    mLng = locationLatLng.getWgLon();

                    myLon = new LatLonPoint(mLat, mLng);

                    // Type 1 adds the device marker without moving the camera.
                    setMap(mLat, mLng, 1, aMap);

                }
            }

            @Override
            public void onLocatedFail(Throwable e) {
                // When locating fails, UITools.turnSets is called with the activity and no marker
                // is placed.
                UITools.turnSets(mContext);
            }
        });
    }

    /**
     * Both branches pass lat and lng through PositionUtil.gps84_To_Gcj02 before drawing, so
     * callers hand over the coordinates as received. Type 1 only adds a marker. Any other type
     * also moves the camera to the point at zoom 15 and keeps the results in gps and mUpdata.
     */
    private void setMap(double lat, double lng, int type, AMap aMap) {
        UiSettings mUiSetting = aMap.getUiSettings();
        mUiSetting.setZoomControlsEnabled(false);
        mUiSetting.setCompassEnabled(true);
        mUiSetting.setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        if (type == 1) {
            Gps mGps = PositionUtil.gps84_To_Gcj02(lat, lng);
            getMarkerOptions(mGps.getWgLat(), mGps.getWgLon(), type, aMap);
        } else {
            gps = PositionUtil.gps84_To_Gcj02(lat, lng);
            mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(gps.getWgLat(), gps.getWgLon()), 15f, 0, 30));

            aMap.moveCamera(mUpdata);
            getMarkerOptions(gps.getWgLat(), gps.getWgLon(), type, aMap);
        }
    }


    /**
     * Type 1 uses the map_loc_r1 icon and any other type uses ic_local. Both markers are draggable
     * and show their info window at once. Each call adds a new marker, so repeated calls leave the
     * earlier markers on the map.
     */
    private void getMarkerOptions(double lat, double lng, int type, AMap aMap) {
        if (type == 1) {
            Marker marker = aMap.addMarker(new MarkerOptions().
                                                   position(new LatLng(lat, lng)).
                                                   icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_loc_r1)).
                                                   draggable(true));
            marker.showInfoWindow();
        } else {
            Marker marker = aMap.addMarker(new MarkerOptions().
                                                   position(new LatLng(lat, lng)).
                                                   icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_local)).
                                                   draggable(true));
            marker.showInfoWindow();
        }
    }

    @Override
    public void Load(String s) {
        OrderModel.getMapAppInfo(mContext, new DataResponse() {
            @Override
            public void onSucc(Object object) {

            }

            @Override
            public void onFail(String error) {

            }
        });

        mModel.getOrderDetailData(mContext, s, new DataResponse() {
            @Override
            public void onSucc(Object object) {

            }

            @Override
            public void onFail(String error) {
                UITools.toastShowShort(mContext, "");
            }
        });
    }


    @Override
    public void getLatLng(final MapView mapView, final SwipeToLoadLayout swipeToLoadLayout, final List<WuLiuData> wuLiuDatas, final AMap aMap) {

        // wuLiuDatas must hold at least one entry, because the first entry's SubID, turned into a
        // string, keys the request.
        mModel.getLocation(mContext, wuLiuDatas.get(0).getSubID() + "", new DataResponse() {
            @Override
            public void onSucc(Object object) {
                // Both outcomes end any running pull-to-refresh before touching the map.
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }

                // Expects "lat,lng" text, so "25.1,102.7" splits into lat 25.1 and lng 102.7. A
                // reply without a comma throws ArrayIndexOutOfBoundsException and a non-numeric
                // part throws NumberFormatException, and in either case the map stays hidden.
                latlng = object.toString().split(",");
                lat = Double.parseDouble(latlng[0]);
                lng = Double.parseDouble(latlng[1]);
                mapView.setVisibility(View.VISIBLE);
                setMap(lat, lng, 2, aMap);
                getPicture(wuLiuDatas);
            }

            @Override
            public void onFail(String error) {
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                mapView.setVisibility(View.VISIBLE);
                // On failure the map is still shown, centred on fixed fallback coordinates, and
                // the log picture is still requested.
                setMap(25.069531, 102.723187, 2, aMap);
                getPicture(wuLiuDatas);
            }
        });
    }

    public void getPicture(final List<WuLiuData> wuLiuDatas) {
        // Uses the same first-entry SubID as getLatLng, so the list must not be empty.
        mModel.GetOrderPaisongPicData(mContext, wuLiuDatas.get(0).getSubID() + "", new DataResponse() {
            @Override
            public void onSucc(Object object) {
                // The result is copied field by field from OrderData.LogsBean into a new WuLiuData
                // entry.
                OrderData.LogsBean entity = (OrderData.LogsBean) object;
                WuLiuData data = new WuLiuData();
                data.setType(entity.getType());
                data.setID(entity.getID());
                data.setComment(entity.getComment());
                data.setInUser(entity.getInUser());
                data.set_id(entity.get_id());
                data.setDTime(entity.getDtime());
                data.setShowType(entity.isShowType());
                data.setID(entity.getID());
                data.setPhone(entity.getPhone());
                // Inserting at index 0 puts the fetched entry at the top of the list.
                // notifyDataSetChanged needs the adapter that viewSetAdapter stores.
                wuLiuDatas.add(0, data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                UITools.toastShowShort(mContext, error);
            }
        });
    }
}
