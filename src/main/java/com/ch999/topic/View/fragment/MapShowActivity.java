/*
 * Shows one place on an AMap 2D map and lets the user start navigation to it in an external map
 * app. Intent extras chosen in initActivity lead to one of three loaders: store by id or record by
 * wxid (both over the network), or a parking spot passed in a bundle. Each loader fills mMapData
 * and the "lng,lat" string mLatLng, then calls setMap. setMap parses the coordinates, converts
 * them into the map's frame, centres the camera and adds a custom marker whose tap opens a dialog
 * listing navigation apps. The activity is also the map's LocationSource: activate and deactivate
 * run an AMapLocationClient whose fixes redraw a current-position marker in onLocationChanged,
 * while the MapView lifecycle follows the activity lifecycle.
 */
package com.ch999.topic.View.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.BaseView;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.topic.Adapter.TopicMapListViewAdapter;
import com.ch999.topic.Model.TopicMapData;
import com.ch999.topic.Model.WxData;
import com.ch999.topic.Persenter.TopicMapPersent;
import com.ch999.topic.R;
import com.ch999.topic.Request.TopicControl;
import com.ch999.util.AppData;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.RxTools.location.LocationSubscriber;
import com.gardevex.mylib.RxTools.location.RxLocation;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.Gps;
import com.gardevex.mylib.utils.PositionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router under "mapShow", so it can be opened by route as well as by an
 * explicit intent; initActivity accepts both int and string extras for that reason.
 */
@Router("mapShow")
public class MapShowActivity extends BaseActivity implements BaseView,OnGetGeoCoderResultListener
        ,LocationSource,MDToolbar.OnMenuClickListener,AMapLocationListener{
    private MDToolbar mToolBar;
    private String mTitle = "地图详情";
    private MapView mMapView;
    private TopicMapData mMapData;
    private TopicControl mControl;
    private AMap mAMap;
    private CameraUpdate mUpdata;
    private Context mContext;
    private String mAreaName,mAddress;
    private TextView mTvGotoStore;
    private double mLat,mLng;
    /**
     * Raw coordinate pair as "lng,lat": index 0 is longitude and index 1 is latitude, which is how
     * setMap fills mLng and mLat and why the navigation methods swap the two parts.
     */
    private String mLatLng;
    private View mView;
    private Bundle bundle;
    private Gps mGps;
    private DPoint mDesLatLng;
    private RelativeLayout mRelateMap;
    private ListView mListViewMap;
    private TopicMapListViewAdapter mListViewAdapter;
    private TopicMapPersent mMapPersent;
    /**
     * Zero means the id was not supplied; mId also decides whether the "go to store" link does
     * anything.
     */
    private int mId=0,mWxid;//门店id
    /**
     * Replaced in onSucc by the presenter's list plus one default entry; dialog rows index into
     * this list, so it must be the same list the adapter holds.
     */
    private List<AppData> mAdList = new ArrayList<>();
    private MDCoustomDialog mDialog;
    private LinearLayout titleLinear;
    //声明定位回调监听器
    LocationSource.OnLocationChangedListener mListener;
    //声明AMapLocationClient类对象
    AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    AMapLocationClientOption mLocationOption=null;
    private Circle mCircle;
    private Marker mMarker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_show);
        mMapView = (MapView) findViewById(R.id.mapView);
        // The MapView needs its own onCreate before getMap is used in setMap; onResume, onPause
        // and onDestroy forward the rest of its lifecycle.
        mMapView.onCreate(savedInstanceState);
        // Views must be looked up before setUp, because setUp reaches initActivity, and the
        // parking path calls setMap at once, which uses mTvGotoStore and mMapView.
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        // Set before setUp so network requests, toasts and the location client all get a non-null
        // context.
        mContext = this;
        mControl = new TopicControl();
        mRelateMap = (RelativeLayout) findViewById(R.id.relate_map);
        mTvGotoStore = (TextView) findViewById(R.id.goto_store);
        mToolBar = (MDToolbar) findViewById(R.id.toolbar);
        titleLinear = (LinearLayout) findViewById(R.id.title_linear);
    }

    @Override
    public void setUp() {
        mToolBar.setBackTitle("");
        mToolBar.setBackIcon(R.mipmap.icon_back_black);
        mToolBar.setMainTitle(mTitle);
        mToolBar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolBar.setRightTitle("");
        initActivity();
        mToolBar.setOnMenuClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    private void onLoadMapApp() {
        mMapPersent = new TopicMapPersent(this);
        mMapPersent.getMapApp(mContext);

    }

    private void initActivity() {
        // 经路由打开时 id、wxid 为字符串
        mId = getIntent().getIntExtra("id", (int) Tools.string2double(getIntent().getStringExtra("id"), 0));
        mWxid = getIntent().getIntExtra("wxid", (int) Tools.string2double(getIntent().getStringExtra("wxid"), 0));
        // With neither id nor wxid, only a non-zero "parking" extra loads anything; otherwise
        // setMap is never called and no marker is added.
        if(mId == 0&& mWxid == 0){
            if(getIntent().getIntExtra("parking",0)!=0){//获取停车场地址
                initLatlngParking();
                titleLinear.setVisibility(View.GONE);
            }

        }else{
            Logs.Debug("gg=====wxid=="+mWxid);
            // When both extras are set, the store id wins and the wxid is ignored.
            if(mId != 0){
                initLatlng(mId);
            }else if(mWxid != 0){
                initLatlngWx(mWxid);
                titleLinear.setVisibility(View.GONE);

            }else{
                UITools.toastShowLong(mContext,"对不起,未获取到门店id!");
            }


        }



    }

    /**
     * Copies the network WxData into a TopicMapData so setMap can treat it like a store; no map is
     * drawn if the response is null.
     */
    private void initLatlngWx(int wxid) {
        mControl.requestDataFromPostWx(mContext,wxid+"", new DataResponse() {
            @Override
            public void onSucc(Object main) {
              WxData   mWxData = (WxData) main;
                if(mWxData!=null){
                    mMapData = new TopicMapData();
                    mMapData.setAreaName(mWxData.getName());
                    mMapData.setCompanyAddress(mWxData.getAddress());
                    mMapData.setData(mWxData.getPosition());
                    mMapData.setStats(1);
                    // setMap reads mLatLng rather than mMapData, so it has to be set before the
                    // call.
                    mLatLng = mWxData.getPosition();
                    setMap();
                }
                else{
                    UITools.toastShowLong(mContext,"获取数据失败，请重试!");
                }
            }

            @Override
            public void onFail(String err) {
                Logs.Debug("您好，网络出现波动，请您重试一次");
                Toast.makeText(context, "您好，网络出现波动，请您重试一次", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Runs synchronously from onCreate; the "data" bundle must carry the title, address and a
     * "ParkingGeo" string in the same "lng,lat" form.
     */
    private void initLatlngParking() {
        mMapData = new TopicMapData();
        bundle = getIntent().getBundleExtra("data");
        mMapData.setAreaName(bundle.getString("parking_title"));
        mMapData.setCompanyAddress(bundle.getString("parking_xiangxi"));
        mMapData.setData(bundle.getString("ParkingGeo"));
        mMapData.setStats(1);
        mLatLng = bundle.getString("ParkingGeo");
        setMap();
    }

    private void initLatlng(int id) {
        mControl.requestDataFromPost(mContext,id+"", new DataResponse() {
            @Override
            public void onSucc(Object main) {
                // The response object replaces mMapData outright; its data field holds the
                // "lng,lat" string.
                mMapData = (TopicMapData) main;
                if(mMapData!=null){
                    mLatLng = mMapData.getData();

                    setMap();
                }
                else{
                    UITools.toastShowLong(mContext,"获取数据失败，请重试!");
                }
            }
            @Override
            public void onFail(String err) {

            }
        });
    }

    /**
     * Does nothing when mLatLng is empty. For "106.5,29.5" it sets mLng to 106.5 and mLat to 29.5,
     * then builds the marker view and, on first use, the map.
     */
    private void setMap() {
        mAreaName = mMapData.getAreaName();
        mAddress = mMapData.getCompanyAddress();
        if(!Tools.isEmpty(mLatLng)){
            String[] latlng = mLatLng.split(",");
            mLat = Double.parseDouble(latlng[1]);
            mLng = Double.parseDouble(latlng[0]);
            mTvGotoStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only stores loaded by id have a guidance page; wx and parking entries just
                    // show a toast here.
                    if(mId == 0){
                        UITools.toastShowLong(mContext,"对不起,未获取到门店id!");
                    }else{
                        // The part before the first '-' becomes the web view title, so "Store
                        // A-Branch" gives "Store A"; the URL is the setting_url resource plus the
                        // guidance path with the id.
                        String[] title = mAreaName.split("-");

                        Bundle bundle = new Bundle();
                        bundle.putString(RoutersAction.WEBVIEWTITLE,title[0]);
                        ACRouters.open(mContext, getResources().getString(R.string.setting_url)+
                                "m/ClientShopGuidance.aspx?ID="+mId, bundle);
                    }
                }
            });
            // The inflated view is rendered into the marker bitmap in getMarkerOptions, so both
            // texts must be set before a marker is added.
            mView = LayoutInflater.from(this).inflate(R.layout.topic_baidu_maeker, null);
            TextView shop = (TextView) mView.findViewById(R.id.shop);
            TextView address = (TextView) mView.findViewById(R.id.address);
            // Only the text before the first comma is shown as the shop name: "Name,extra" shows
            // "Name".
            if(mAreaName.split(",").length>1){
                shop.setText(mAreaName.split(",")[0]);
            }else{
                shop.setText(mAreaName);
            }

            address.setText(mAddress);
            // The map is configured, centred and given a marker only on the first setMap call; a
            // later call would update fields and texts but add no marker.
            if (mAMap== null) {
                mAMap = mMapView.getMap();
                UiSettings mUiSettings = mAMap.getUiSettings();//获取UiSetting对象
                mUiSettings.setZoomControlsEnabled(false);
                mUiSettings.setCompassEnabled(true);

                // With this source set and my-location enabled, the map calls activate and
                // deactivate on this activity to run location updates.
                mAMap.setLocationSource(this);// 设置定位监听
                mUiSettings.setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
                mAMap.setMyLocationEnabled(true);
                if(mMapData == null){
                    mGps = PositionUtil.gps84_To_Gcj02(mLat, mLng);
                    mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            new LatLng(mGps.getWgLat(), mGps.getWgLon()), 15, 0, 30));
                    mAMap.moveCamera(mUpdata);
                    getMarkerOptions(mGps.getWgLat(),mGps.getWgLon());

                }else if(mWxid != 0){
                    // Records loaded by wxid are taken as BD-09 coordinates and converted with
                    // PositionUtil; zoom 15, tilt 0 and bearing 30 match the other branches.
                    mGps = PositionUtil.bd09_To_Gcj02(mLat, mLng);
                    mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            new LatLng(mGps.getWgLat(), mGps.getWgLon()), 15, 0, 30));
                    mAMap.moveCamera(mUpdata);
                    getMarkerOptions(mGps.getWgLat(),mGps.getWgLon());
                } else{
                    // Store and parking coordinates are converted from the Baidu frame with the
                    // AMap location SDK converter before the camera moves.
                    CoordinateConverter converter  = new CoordinateConverter(mContext);
// 待转换坐标类型
                    converter.from(CoordinateConverter.CoordType.BAIDU);
// 待转换坐标点
                    try {
                        converter.coord(new DPoint(mLat, mLng));
                        mDesLatLng =  converter.convert();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                 // 15为默认显示级别，30为地图旋转角度
                    mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            new LatLng(mDesLatLng.getLatitude(),mDesLatLng.getLongitude()), 15, 0,30));
                    mAMap.moveCamera(mUpdata);
                    getMarkerOptions(mDesLatLng.getLatitude(),mDesLatLng.getLongitude());
                }
                mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Returning false leaves the map's default marker-click handling in place
                        // after the dialog opens.
                        showMapTools();
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Adds a draggable marker drawn from mView at the given map coordinates and opens its info
     * window straight away.
     */
    private void getMarkerOptions(double wgLat, double wgLon) {
        Marker marker;
        marker = mAMap.addMarker(new MarkerOptions()
                .position(new LatLng(wgLat,wgLon))
                .icon(BitmapDescriptorFactory
                        .fromView(mView))
                .draggable(true));
        marker.showInfoWindow();
    }

    /**
     * Builds a new bottom dialog on every marker tap; the app list is requested through the
     * presenter, and onSucc later attaches the adapter to mListViewMap.
     */
    private void showMapTools() {
        mLatLng.split(",");
        mDialog = new MDCoustomDialog(mContext);
        View ppView = getLayoutInflater().inflate(R.layout.popuwindow_maptools, null);
        mListViewMap = (ListView) ppView.findViewById(R.id.listView_map);
        onLoadMapApp();
        mListViewMap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are matched by display name; the Baidu URI wants "lat,lng", so the two
                // parts of mLatLng are swapped.
                if(mAdList.get(position).getAppname().equals("百度地图")){
                    Intent i1 = new Intent();
                    i1.setData(Uri.parse("baidumap://map/navi?location="+mLatLng.split(",")[1]+","+mLatLng.split(",")[0]));
                    startActivity(i1);
                }else if(mAdList.get(position).getAppname().equals("高德地图")){
                    if(!Tools.isEmpty(mLat+"")&& !Tools.isEmpty(mLng+"")){//百度地图先转高德地图然后再调起
                        onNavGaoDe(mLatLng);
                    }else{//遵循高德当前位置--->门店
                        onLocation(10011);
                    }
                }else if(mAdList.get(position).getAppname().equals("腾讯地图")){
                    if(!Tools.isEmpty(mLat+"")&& Tools.isEmpty(mLng+"")) {//百度地图转腾讯地图调起
                        onNavTengXun(mLat, mLng);
                    }else{//遵循腾讯当前位置--->门店
                         onLocation(10012);
                    }
                }else{
                    // The default row added in onSucc lands here and opens the in-app AMapActivity
                    // with the raw "point" string.
                    if(mLatLng!=null&&!mLatLng.equals("")){
                        Intent intent=new Intent(MapShowActivity.this,AMapActivity.class);
                        intent.putExtra("point",mLatLng);
                        startActivity(intent);
                    }else{
                        UITools.toastShowLong(mContext,"对不起，未找到门店地址信息!");
                    }
                }

            }
        });
        // Dialog height is 10% of screen height per entry plus one: with three entries size is 4
        // and a is 0.4, so 40% of the screen.
        int size = mAdList.size()+1;
        float a = (float) (0.1*size);
        mDialog.setCustomView(ppView);
        mDialog.setDialog_width(getResources().getDisplayMetrics().widthPixels);
        mDialog.setDialog_height((int) (getResources().getDisplayMetrics().heightPixels * a));
        mDialog.setGravity(Gravity.BOTTOM);
        mDialog.create();
        mDialog.show();

    }

    /**
     * Gets one device fix, overwrites mLat and mLng with it, then dispatches on the code: 10011
     * goes to AMap and 10012 to Tencent Maps.
     */
    private void onLocation(final int type) {
        RxLocation.get().locate(mContext).subscribe(new LocationSubscriber() {
            @Override
            public void onLocatedSucc(Gps gps) {
                if(!Tools.isEmpty(gps.toString())){
                    mLat = gps.getWgLat();
                    mLng = gps.getWgLon();
                    switch (type){
                        case 10011:
                            onNavGaoDe(mLat+","+mLng);
                            break;
                        case 10012:
                            onNavTengXun(mLat,mLng);
                            break;
                        default:
                            break;
                    }


                }
            }

            @Override
            public void onLocatedFail(Throwable e) {
                UITools.turnSets(mContext);
            }
        });
    }

    private void onNavTengXun(double lat,double lng) {
        // The destination comes from mLatLng with its parts swapped into lat,lng order; the origin
        // comes from the arguments, and both go through the same BD-09 formula.
        String[] lnglats = mLatLng.split(",");
        //百度地图转腾讯地图
        String  lnglatTemp = onConvertBD09ToGCJ02(Double.parseDouble(lnglats[1]),Double.parseDouble(lnglats[0]));

        String slatlng = onConvertBD09ToGCJ02(lat,lng);
        String result = "qqmap://map/routeplan&from=我的位置&type=drive&fromcoord="+
                slatlng+"&tocoord="+lnglatTemp+"&to="+getResources().getString(R.string.name)+"("+mAreaName+")&policy=0";
        Uri uri = Uri.parse(result);
        Intent i = new Intent("android.intent.action.VIEW",uri);
        // Limiting the intent to the Tencent Maps package keeps the qqmap URI from being offered
        // to other apps.
        i.setPackage("com.tencent.map");
        startActivity(i);

    }

    /**
     * Takes a "lng,lat" string, converts it from the Baidu frame with the maps2d converter, and
     * sends only the destination in the AMap route-plan URI, restricted to the AMap package.
     */
    private void onNavGaoDe(String latlng) {
         String[] result = latlng.split(",");
        com.amap.api.maps2d.CoordinateConverter converter  = new com.amap.api.maps2d.CoordinateConverter();
         converter.from(com.amap.api.maps2d.CoordinateConverter.CoordType.BAIDU);
        converter.coord(new LatLng(Double.valueOf(result[1]), Double.valueOf(result[0])));
        // 执行转换操作
        LatLng desLatLng = converter.convert();

        String result1 = "amapuri://route/plan/?sourceApplication=shopapp&dlat="+desLatLng.latitude+"&dlon="+desLatLng.longitude+"&dev=0&t=0";
        Intent intent = new Intent(
                "android.intent.action.VIEW");
        intent.setData(Uri.parse(result1));
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);

    }
    //bd09ll转gcj02
    public static String onConvertBD09ToGCJ02(double lat, double lng) {
        double bd_lat = lat;
        double bd_lon = lng;
        double x_pi = 52.35987755982988;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return gg_lat+","+gg_lng;
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if(geoCodeResult != null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    /**
     * The cast expects the presenter to deliver a List<AppData>; the default entry is appended
     * last and is the row the dialog's final else branch handles.
     */
    @Override
    public void onSucc(Object object) {
        mAdList = (List<AppData>) object;
        AppData appData = new AppData();
        appData.setAppname("默认地图");
        mAdList.add(appData);
        mListViewAdapter = new TopicMapListViewAdapter(mAdList,mContext);
        // Attaches to the ListView of the most recently opened dialog, since mListViewMap is
        // reassigned on every showMapTools call.
        mListViewMap.setAdapter(mListViewAdapter);
    }

    @Override
    public void onFail(String s) {

    }

    @Override
    public void onLoading() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view; the location client is destroyed too if deactivate has not
        // already cleared it.
        mMapView.onDestroy();
        if (mlocationClient!=null) {
            mlocationClient.onDestroy();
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
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The listener is stored on every call, but a client is built only when none exists; it
        // reports to onLocationChanged in high-accuracy mode.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener stops onLocationChanged from drawing; nulling the client makes the
        // next activate build a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Statistics receives matching onStart and onStop calls for each visible period of this
        // activity.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }


    /**
     * Updates arrive only between activate and deactivate. The previous position marker and
     * circle are removed first, so only one marker is shown.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
         if (mListener != null && amapLocation != null) {
             if (amapLocation != null
                     && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                 LatLng mylocation = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                 if(mMarker != null){
                     mMarker.destroy();
                 }
                 if(mCircle != null){
                     mCircle.remove();
                 }
                 // Anchor 0.5, 0.5 centres the icon on the fix rather than placing its bottom edge
                 // there.
                 mMarker=mAMap.addMarker(new MarkerOptions()//绘制 marker
                         .position(mylocation)
                         .anchor(0.5f, 0.5f)
                         .icon(BitmapDescriptorFactory
                                 .fromResource(R.drawable.map_gd)));

             } else {
                 // Failed fixes are only logged with the SDK's error code and message; any marker
                 // already drawn stays in place.
                 String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();

                 Log.e("AmapErr",errText);
             }
         }
    }
}
