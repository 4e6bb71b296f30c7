/*
 * Shows a map that plans a driving, bus or walking route from the device's current position to a
 * shop whose "longitude,latitude" arrives in the "point" intent extra. setUp parses the shop point
 * once. Each onStart fetches the map and asks RxLocation for a fix, which centres the camera and
 * asks LocationPersent for the city name. The presenter's succs callback stores the city and runs
 * a driving search, and the three buttons rerun startSearch in another mode. RouteSearch answers
 * asynchronously through the on...RouteSearched callbacks, which clear the map and draw the first
 * returned path with an overlay.
 */
package com.ch999.topic.View.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.topic.Model.TopicAreaIdData;
import com.ch999.topic.Model.iterface.TopicLocatInterface;
import com.ch999.topic.Persenter.LocationPersent;
import com.ch999.topic.R;
import com.gardevex.mylib.RxTools.location.LocationSubscriber;
import com.gardevex.mylib.RxTools.location.RxLocation;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.Gps;
import com.gardevex.mylib.utils.PositionUtil;

public class AMapActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, View.OnClickListener, TopicLocatInterface, MDToolbar.OnMenuClickListener {
    private MapView mMapView;
    private RouteSearch mRouteSearch;
    private int mBusMode = RouteSearch.BusDefault;//公交换成策略
    private int mDrivingMode = RouteSearch.DrivingDefault;//驾车路线策略
    private int mWalkMode = RouteSearch.WalkDefault;//步行路线策略
    private Gps mGps;
    private AMap mAMap;
    /**
     * Camera update built in loacateMap from the GCJ-02 converted fix.
     */
    private CameraUpdate mUpdata;
    private Context mContext;
    private ImageButton mIvBtnDirver;
    private ImageButton mIvBtnBus;
    private ImageButton mIvBtnWalk;
    /**
     * Raw WGS84 fix from onLocation; startSearch converts these to GCJ-02 on every query, so
     * storing already converted values here would convert them twice.
     */
    private double mLat;
    private double mLng;
    /**
     * Set only when a fix arrives and a shop point exists; startSearch refuses to search while it
     * is null.
     */
    private LatLng mCurLatLng = null;
    /**
     * Shop position parsed from the "point" extra, with latitude taken from the second field and
     * longitude from the first.
     */
    private LatLng mShopPoint = null;
    /**
     * Shop position after CoordinateConverter reads mShopPoint as Baidu coordinates; it becomes
     * the route end point.
     */
    private DPoint mDesLatLng;
    /**
     * Travel mode last chosen by a button: 1 drive, 2 bus, 3 walk, the same codes startSearch and
     * setSelect use.
     */
    private int mCurType;
    private TopicAreaIdData mAreaIdData;
    /**
     * City name from the presenter's TopicAreaIdData, passed as the city of bus queries.
     */
    private String mCurCity;
    private LocationPersent mLoCationPersent;
    private DriveRouteResult mDriveRouteResult; // 驾车模式查询结果；
    private BusRouteResult mBusRouteResult; //公交模式查询结果；
    private WalkRouteResult mWalkRouteResult; //步行模式查询结果；
    private LatLonPoint mEndPoint;
    private String mPoint = "";
    private MDToolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        mMapView = (MapView) findViewById(R.id.mapView);
        // MapView needs its own onCreate with the saved state before the map is used; the later
        // lifecycle overrides forward resume, pause, save and destroy to it the same way.
        mMapView.onCreate(savedInstanceState);
        // Views are looked up first because setUp attaches listeners to them.
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mContext = this;
        mIvBtnDirver = (ImageButton) findViewById(R.id.map_igb_dirver);
        mIvBtnBus = (ImageButton) findViewById(R.id.map_igb_bus);
        mIvBtnWalk = (ImageButton) findViewById(R.id.map_igb_walk);
        mToolBar = (MDToolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so the location is requested again each time the activity
        // comes back to the foreground.
        initMap();
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    @Override
    public void setUp() {
        mToolBar.setBackTitle("");
        mToolBar.setBackIcon(R.mipmap.icon_back_black);
        mToolBar.setMainTitle("路线规划");
        mToolBar.setMainTitleColor(getResources().getColor(R.color.es_b));
        mToolBar.setRightTitle("");
        mToolBar.setOnMenuClickListener(this);
        // The activity is the listener, so all route results arrive in onBusRouteSearched,
        // onDriveRouteSearched and onWalkRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        mIvBtnDirver.setOnClickListener(this);
        mIvBtnBus.setOnClickListener(this);
        mIvBtnWalk.setOnClickListener(this);
        /**
         * 获取传过来的"经度,纬度"数据，以确定店面地址
         */
        try {
            mPoint = this.getIntent().getStringExtra("point");
            // Example: "104.06,30.67" splits into "104.06" and "30.67", giving LatLng(30.67,
            // 104.06). A missing extra makes split throw and fewer than two fields makes the index
            // throw; both end in the catch, which shows an error toast and closes the activity.
            String point1[] = mPoint.split(",");
            mShopPoint = new LatLng(Tools.string2double(point1[1], 0.0), Tools.string2double(point1[0], 0.0));
            if (mPoint != null && mShopPoint != null) {
                UITools.toastShowLong(mContext, "请稍后...");
            } else {
                UITools.toastShowLong(mContext, "对不起，门店地址错误!");
                finish();
            }
        } catch (Exception e) {
            UITools.toastShowLong(mContext, "对不起，门店地址错误!");
            finish();
        }
    }

    private void initMap() {
        // The map object is fetched once and reused across restarts.
        if (null == mAMap) {
            mAMap = mMapView.getMap();
        }
        onLocation();
    }

    /**
     * 自定义位置、缩放级别以及倾斜角度
     */
    private void loacateMap(double latitude, double longitude) {
        // Turns off the zoom buttons, turns on the compass and my-location button, then centres
        // the camera on the converted fix.
        UiSettings mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//取消默认缩放按钮的显示
        /**
         *通过UiSettings类设置指南针的显示以及是否显示；
         */
        mUiSettings.setCompassEnabled(true);
        /**
         * 自带定位按钮；
         */
        mUiSettings.setMyLocationButtonEnabled(true);

        mAMap.setMyLocationEnabled(true);

        // WGS84 转为高德使用的 GCJ-02 坐标
        mGps = PositionUtil.gps84_To_Gcj02(latitude, longitude);
        //设置地图显示中心点的方式；
        mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(mGps.getWgLat(), mGps.getWgLon()), 15, 0, 30));
        // CameraPosition takes target, zoom, tilt and bearing in that order, so the camera sits at
        // zoom 15 with no tilt and a 30 degree bearing.
        mAMap.moveCamera(mUpdata);
    }

    /**
     * 添加地图标记
     */
    private void getMarkerOptions() {

        // Reads mGps, so it only works after loacateMap has stored a converted fix.
        Marker marker = mAMap.addMarker(new MarkerOptions()
                .position(new LatLng(mGps.getWgLat(), mGps.getWgLon()))
                .draggable(true));
        marker.showInfoWindow();
    }

    private void onLocation() {
        // Results come through the subscriber: success feeds both the city lookup and the camera,
        // while failure hands off to UITools.turnSets.
        RxLocation.get().locate(mContext).subscribe(new LocationSubscriber() {
            @Override
            public void onLocatedSucc(Gps gps) {  // gps 是国际标准GPS坐标
                Logs.Debug("==gps=====" + gps.getWgLon() + "+++" + gps.getWgLat());
                // A fix whose string form is empty is ignored, leaving mCurLatLng null so searches
                // keep showing the not-located toast.
                if (!Tools.isEmpty(gps.toString())) {
                    mLat = gps.getWgLat();
                    mLng = gps.getWgLon();
                    /**
                     * 拿到经纬度获取设备所在城市名称
                     */
                    onLoade(mLat, mLng);
                    loacateMap(mLat, mLng);
                }
            }

            @Override
            public void onLocatedFail(Throwable e) {
                UITools.turnSets(mContext);
            }
        });
    }

    private void onLoade(double mLat, double mLng) {
        // Without a shop point neither the location nor the city is stored, so startSearch keeps
        // refusing.
        if (null != mShopPoint) {
            mCurLatLng = new LatLng(mLat, mLng);
            mLoCationPersent = new LocationPersent(this);
            // Coordinates are sent as strings built from the raw WGS84 doubles; the answer comes
            // back in succs or fail.
            mLoCationPersent.getLocation(mContext, mLat + "", mLng + "");
        } else {
            UITools.toastShowLong(mContext, "无店面地址信息");
        }
    }

    @Override
    public void refreshView() {
    }

    private void startSearch(int type) {
        // No route query is sent until onLoade has accepted a location fix.
        if (null == mCurLatLng) {
            UITools.toastShowLong(mContext, "对不起，未准确定位到您的位置!");
        } else {
            // The start point is GCJ-02 converted from the raw fix, and the end point below is
            // converted from Baidu coordinates by CoordinateConverter, so both ends reach
            // RouteSearch in the coordinate system AMap uses.
            Gps gps = PositionUtil.gps84_To_Gcj02(mLat,mLng);
            LatLonPoint mStartPoint = new LatLonPoint(gps.getWgLat(), gps.getWgLon());//起点
            CoordinateConverter converter = new CoordinateConverter(mContext);
            // CoordType.BAIDU 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.BAIDU);
            // sourceLatLng待转换坐标点 DPoint类型
            try {
                converter.coord(new DPoint(mShopPoint.latitude, mShopPoint.longitude));
                // 执行转换操作
                mDesLatLng = converter.convert();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mEndPoint = new LatLonPoint(mDesLatLng.getLatitude(), mDesLatLng.getLongitude());//终点

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);
            // Type 1 drives, 2 takes the bus, 3 walks, and any other value sends nothing. Each
            // calculate call returns at once and its result arrives later in the matching
            // callback.
            if (type == 1) {
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mDrivingMode, null,
                        null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            } else if (type == 2) {
                RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, mBusMode, mCurCity, 1);//第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
                mRouteSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
            } else if (type == 3) {
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mWalkMode);
                mRouteSearch.calculateWalkRouteAsyn(query);//异步路径规划步行模式查询
            }
        }
    }

    /**
     * 切换出行方式按钮的选中图标
     *
     * @param type 1 驾车，2 公交，3 步行
     */
    private void setSelect(int type) {
        // One button shows its selected icon and the other two show plain ones; any other type
        // leaves all icons unchanged.
        if (type == 1) {
            mIvBtnDirver.setImageResource(R.mipmap.map_drive1);
            mIvBtnBus.setImageResource(R.mipmap.map_bus);
            mIvBtnWalk.setImageResource(R.mipmap.map_walk);
        } else if (type == 2) {
            mIvBtnDirver.setImageResource(R.mipmap.map_drive);
            mIvBtnBus.setImageResource(R.mipmap.map_bus1);
            mIvBtnWalk.setImageResource(R.mipmap.map_walk);
        } else if (type == 3) {
            mIvBtnDirver.setImageResource(R.mipmap.map_drive);
            mIvBtnBus.setImageResource(R.mipmap.map_bus);
            mIvBtnWalk.setImageResource(R.mipmap.map_walk1);
        }
    }

    /**
     * 公交路线查询回调
     *
     * @param result 查询结果，无结果时可能为空
     * @param rCode  1000 表示成功，27 网络错误，32 key验证无效
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        // Only the first returned path is drawn, after mAMap.clear() has removed any earlier
        // route.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                mBusRouteResult = result;
                BusPath busPath = mBusRouteResult.getPaths().get(0);
                mAMap.clear();
                BusRouteOverlay routeOverlay = new BusRouteOverlay(this, mAMap, busPath,
                        mBusRouteResult.getStartPos(),
                        mBusRouteResult.getTargetPos());
                // The overlay is removed, added and then zoomToSpan fits the camera to the whole
                // route.
                routeOverlay.removeFromMap();
                routeOverlay.addToMap();
                routeOverlay.zoomToSpan();
            } else {
                UITools.toastShowLong(this, "对不起，没有搜到相关数据!");
            }
        } else if (rCode == 27) {
            UITools.toastShowLong(this, "搜索失败,请检查网络连接!");
        } else if (rCode == 32) {
            UITools.toastShowLong(this, "key验证无效!");
        } else {
            UITools.toastShowLong(this, "未知错误，请稍后重试!错误码为\" " + rCode);
        }
    }

    /**
     * 驾车路线查询回调
     *
     * @param result 查询结果，无结果时可能为空
     * @param rCode  1000 表示成功，27 网络错误，32 key验证无效
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Same handling as the bus callback: first path only, drawn on a cleared map.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                mAMap.clear();
                mDriveRouteResult = result;
                DrivePath drivePath = mDriveRouteResult.getPaths()
                        .get(0);
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        this, mAMap, drivePath,
                        mDriveRouteResult.getStartPos(),
                        mDriveRouteResult.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            } else {
                UITools.toastShowLong(this, "对不起，没有搜索到相关数据！");
            }
        } else if (rCode == 27) {
            UITools.toastShowLong(this, "搜索失败,请检查网络连接！");
        } else if (rCode == 32) {
            UITools.toastShowLong(this, "key验证无效！");
        } else {
            UITools.toastShowLong(this, "未知错误，请稍后重试!错误码为\" " + rCode);
        }
    }

    /**
     * 步行路线查询回调
     *
     * @param result 查询结果，无结果时可能为空
     * @param rCode  1000 表示成功，27 网络错误，32 key验证无效，3003 起点与终点距离过长
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                mWalkRouteResult = result;
                WalkPath walkPath = mWalkRouteResult.getPaths()
                        .get(0);
                mAMap.clear();
                WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                        this, mAMap, walkPath,
                        mWalkRouteResult.getStartPos(),
                        mWalkRouteResult.getTargetPos());
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                walkRouteOverlay.zoomToSpan();
            } else {
                UITools.toastShowLong(this, "对不起，没有搜索到相关数据!");
            }
        } else if (rCode == 27) {
            UITools.toastShowLong(this, "搜索失败,请检查网络连接！!");
        } else if (rCode == 32) {
            UITools.toastShowLong(this, "key验证无效!");
        } else if (rCode == AMapException.CODE_AMAP_OVER_DIRECTION_RANGE) {
            UITools.toastShowLong(this, "步行算路起点、终点距离过长导致算路失败。");
        } else {
            UITools.toastShowLong(this, "未知错误，请稍后重试!错误码为\" " + rCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }

    @Override
    public void onClick(View v) {
        // Each button stores its mode, sends the query, updates the icons and clears the map at
        // once; the new route is drawn later when the async callback runs.
        if (v.getId() == R.id.map_igb_dirver) {
            mCurType = 1;
            startSearch(mCurType);
            setSelect(mCurType);
            mAMap.clear();
        } else if (v.getId() == R.id.map_igb_bus) {
            mCurType = 2;
            startSearch(mCurType);
            setSelect(mCurType);
            mAMap.clear();
        } else if (v.getId() == R.id.map_igb_walk) {
            mCurType = 3;
            startSearch(mCurType);
            setSelect(mCurType);
            mAMap.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void succs(Object responce) {
        // The presenter's response is cast to TopicAreaIdData, so any other type would throw
        // ClassCastException here.
        mAreaIdData = (TopicAreaIdData) responce;
        if (null != mShopPoint) {
            mCurCity = mAreaIdData.getCityname();
            // Driving is the mode searched automatically once the city is known; setSelect is not
            // called here, so the icons stay as the layout sets them.
            startSearch(1);
        } else {
            UITools.toastShowLong(mContext, "无店面地址信息");
        }
    }

    @Override
    public void fail(String error) {

    }

    @Override
    public void onBackClick() {
        // The toolbar back button closes the activity.
        finish();
    }

    @Override
    public void onRigthClick() {

    }
}
