/*
 * Lets the user pick an address from places near a map point and returns it to the caller as an
 * activity result. onCreate starts the MapView and hooks the camera listener, then setUp centres
 * the map either on the device location (addid -1 or an unusable latlng extra) or on the given
 * coordinates. Each time the camera comes to rest, onCameraChangeFinish starts an asynchronous
 * nearby search, and onPoiSearched keeps the full hit list and shows the first ten, with load-more
 * adding up to ten at a time. A tapped row, or a pick made in SearchAddrActivity, goes back
 * through setResult and the activity finishes.
 */
package com.ch999.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.R;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.RxTools.location.LocationSubscriber;
import com.gardevex.mylib.RxTools.location.RxLocation;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.Gps;
import com.gardevex.mylib.utils.PositionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as click listener for the locate button, search listener, row-tap callback of
 * its adapter and camera listener of the map.
 */
public class MapSearchActivity extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, NewAddressAdapter.CallBack, AMap.OnCameraChangeListener {
    Context mContext;
    ImageView top_back_img;
    TextView tv_search;
    RecyclerView mRecycler;
    SwipeToLoadLayout mSwipeToLoadLayout;
    NewAddressAdapter mAdapter;
    String[] mLatLng;
    String latlng;
    /**
     * Raw latitude and longitude as received or located, before setMap converts them; these raw
     * values are what the search box passes to SearchAddrActivity.
     */
    double mLat;
    double mLng;
    int mAddiD;
    /**
     * Last camera update built by setMap; the locate button moves back to it.
     */
    CameraUpdate mUpdata;
    AMap mAMap;
    PoiSearch poiSearch;
    PoiSearch.Query query;
    /**
     * Page number for the nearby search; nothing here changes it from 0, so only the first page of
     * up to mPageSize results is requested.
     */
    int mItem = 0;
    PoiResult mPoiResult;
    /**
     * Full result list of the latest search; load-more copies rows from it.
     */
    List<PoiItem> mPoiItemList = new ArrayList<>();
    /**
     * Rows currently shown. The adapter holds this same list, so rows appended through its addList
     * land here too and itemClick can index it by row position.
     */
    List<PoiItem> mPoiItems = new ArrayList<>();
    int mPageSize = 100;
    String mCity;
    /**
     * Overwritten by loadMore with the number of rows already shown.
     */
    int mType = 1;
    ImageView image;
    private AlphaAnimation animationFadeOut;
    private AlphaAnimation animationFadeIn;

    MDProgressDialog dialog;
    /**
     * Result codes sent back to the caller: 101 for a nearby row tapped here, 202 and 303 for
     * picks forwarded from SearchAddrActivity.
     */
    final int MAPSEARCH1 = 101;
    final int MAPSEARCH2 = 202;
    final int MAPSEARCH3 = 303;
    private final int BREATH_INTERVAL_TIME = 1000;

    MapView mapView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        /*获取地图控件引用*/
        mapView = (MapView) findViewById(R.id.mapView);
        /*在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图*/
        mapView.onCreate(savedInstanceState);
        // initMap reads the map from mapView, so it runs after the view is found and created, and
        // before setUp, whose setMap calls use mAMap.
        initMap();


        findViewById();
    }

    @Override
    public void findViewById() {
        mContext = this;
        dialog = new MDProgressDialog(mContext);
        // This dialog is dismissed when a search returns, whatever its result.
        dialog.show();

        top_back_img = (ImageView) findViewById(R.id.top_back_img);
        tv_search = (TextView) findViewById(R.id.tv_search);
        mRecycler = (RecyclerView) findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);

        image = (ImageView) findViewById(R.id.image_load);
        mLocalPoint = (ImageView) findViewById(R.id.iv_local);
        mLocalPoint.setOnClickListener(this);

        // setUp runs last because it needs mContext and the views found above.
        setUp();

    }

    /**
     * Asks RxLocation for the device position. On success the raw coordinates go into mLat/mLng
     * and the map is centred through setMap; on failure UITools.turnSets is called with the
     * context instead.
     */
    private void Located() {
        RxLocation.get().locate(mContext).subscribe(new LocationSubscriber() {
            @Override
            public void onLocatedSucc(com.gardevex.mylib.utils.Gps gps) {
                if (!Tools.isEmpty(gps.toString())) {
                    mLat = gps.getWgLat();
                    mLng = gps.getWgLon();
                    setMap(gps.getWgLat(), gps.getWgLon());
                    Logs.Debug("====latlng3====" + mLat + "," + mLng);
                }
            }

            @Override
            public void onLocatedFail(Throwable e) {
                UITools.turnSets(mContext);
            }
        });
    }

    /**
     * Centres the map on a point, sets up its controls and drops the marker. The incoming point
     * passes through PositionUtil.gps84_To_Gcj02 first, and the converted point, not the raw one,
     * is used for the camera, the marker and the search that follows.
     */
    private void setMap(double wgLat, double wgLon) {
        // This relative zoom comes before the absolute camera position below, which then sets zoom
        // 15.
        mAMap.moveCamera(CameraUpdateFactory.zoomBy(17f));
        UiSettings mUiSettings;//定义一个UiSettings对象
        //实例化UiSettings类对象
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);

        mUiSettings.setCompassEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        mAMap.setMyLocationEnabled(true);

        gps = PositionUtil.gps84_To_Gcj02(wgLat, wgLon);
        // If the conversion yields null, the controls are still set up but the camera stays put
        // and no marker is added.
        if (gps == null || Tools.isEmpty("" + wgLat) || Tools.isEmpty("" + wgLon)) {
            return;
        }
        // CameraPosition takes target, zoom 15, tilt 0 and bearing 30. Once this move settles,
        // onCameraChangeFinish starts the nearby search around the new target.
        mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(gps.getWgLat(), gps.getWgLon()), 15, 0, 30));
        mAMap.moveCamera(mUpdata);
        image.setVisibility(View.VISIBLE);

        // No marker is added while a pull-to-refresh is running.
        if (!mSwipeToLoadLayout.isRefreshing()) {
            this.getMarkerOptions(gps.getWgLat(), gps.getWgLon());
        }
    }

    /**
     * Converted point from the latest setMap call.
     */
    Gps gps;

    /**
     * Searches places within 5000 metres of the point, with empty keyword, type and city, one page
     * of mPageSize (100) results ordered by distance, and reports to onPoiSearched. A new
     * PoiSearch is built for each call.
     */
    private void initSearch(double wgLat, double wgLon) {
        mCity = BaseInfo.getInstance(mContext).getInfo().getCityName();
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(mPageSize);
        query.setPageNum(mItem);
        Logs.Debug("====jjingweidu==" + wgLat + "\n" + wgLon + "\n");

        if (Tools.isEmpty("" + wgLat) || Tools.isEmpty("" + wgLon)) {
            return;
        }
        poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(wgLat, wgLon), 5000, true));
        poiSearch.searchPOIAsyn();
    }

    private void initMap() {
        if (mAMap == null) {
            mAMap = mapView.getMap();
        }

        //地图滑动监听相关
        mAMap.setOnCameraChangeListener(this);

    }


    /**
     * Adds a draggable marker whose icon is centred on the point (anchor 0.5, 0.5) and cycles
     * through the three iv_local images as frames.
     */
    private void getMarkerOptions(double lat, double lng) {

        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.mipmap.iv_local_1));
        giflist.add(BitmapDescriptorFactory.fromResource(R.mipmap.iv_local_2));
        giflist.add(BitmapDescriptorFactory.fromResource(R.mipmap.iv_local_3));
        MarkerOptions options = new MarkerOptions();

        options.anchor(0.5f, 0.5f)

                .position(new LatLng(lat, lng))
                .icons(giflist)
                .period(2)
                .draggable(true);

        Marker marker = mAMap.addMarker(options);
        marker.showInfoWindow();
    }

    /**
     * Chooses the start point from the intent: addid -1 always locates the device, and any other
     * value (0 when the extra is absent) tries the latlng extra first. It then attaches the list
     * layout and swipe handlers and wires the search box and back button.
     */
    @Override
    public void setUp() {
        mAddiD = getIntent().getIntExtra("addid", 0);
        if (mAddiD == -1) {
            Located();
        } else {
            latlng = getIntent().getStringExtra("latlng");
            Logs.Debug("====latlng2====" + latlng);
            // The extra is read as "longitude,latitude". For example, "104.06,30.67" gives mLng
            // 104.06 and mLat 30.67. Any other number of parts, or "null", falls back to locating.
            mLatLng = latlng == null ? new String[0] : latlng.split(",");
            if (mLatLng.length == 2 && !latlng.contains("null")) {
                mLat = Double.parseDouble(mLatLng[1]);//纬度
                mLng = Double.parseDouble(mLatLng[0]);//经度
                setMap(mLat, mLng);
            } else {
                Located();
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(manager);
        initSwipeEvent();

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchAddrActivity.class);
                intent.putExtra("lat", mLat);
                intent.putExtra("lng", mLng);
                // Request code 2 is the one onActivityResult checks for.
                startActivityForResult(intent, 2);

            }
        });

        top_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Pull-to-refresh re-centres on the same point or locates again, which leads to a fresh
     * search; its spinner is stopped in onPoiSearched. Load-more only copies from stored results,
     * so it stops its own spinner at once.
     */
    private void initSwipeEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPoiItemList.clear();
                if (mAddiD != -1) {
                    if (!latlng.contains("null")) {
                        setMap(mLat, mLng);
                    } else {
                        Located();

                    }
                } else {
                    Located();
                }

            }
        });

        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
                mAdapter.notifyDataSetChanged();
                if (mSwipeToLoadLayout.isLoadingMore()) {
                    mSwipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    /**
     * Appends up to ten further rows from mPoiItemList, one at a time, starting at the first row
     * not shown. With 25 results and 10 rows shown, the bound is 10 + min(10, 15) = 20, so rows 10
     * to 19 are added; the next call adds rows 20 to 24. With no rows shown nothing is added.
     */
    private void loadMore() {
        mType = mAdapter.getItemCount();
        if (mType != 0) {
            // mType is read before the loop, so the bound stays fixed while addList grows the
            // adapter.
            for (int i = mType; i < mType + (((mPoiItemList.size() - mType) > 10) ? 10 : (mPoiItemList.size() - mType)); i++) {
                List<PoiItem> mLists = new ArrayList<>();
                mLists.add(mPoiItemList.get(i));
                mAdapter.addList(mLists);
            }
        }
    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Results are read only for CODE_AMAP_SUCCESS. Every other code just shows a message with
        // the code.
        dialog.dismiss();
        // The refresh spinner stops whatever the result code.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                mPoiResult = result;
                mPoiItemList.clear();
                // The stored list is replaced by the new page's items, so load-more draws from the
                // latest search only.
                mPoiItemList = mPoiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                mPoiItems.clear();
                // At most ten hits are shown at first: 25 hits give 10 rows, 4 hits give 4.
                for (int i = 0; i < ((mPoiItemList.size() > 10) ? 10 : mPoiItemList.size()); i++) {
                    mPoiItems.add(mPoiItemList.get(i));
                }


                // Each successful search gets a new adapter over mPoiItems, so loadMore and
                // itemClick see the same rows.
                mAdapter = new NewAddressAdapter(mContext, mPoiItems, "map", this);
                mRecycler.setAdapter(mAdapter);
            } else {
                UITools.toastShowLong(mContext, "对不起，没有搜索到相关数据");
            }
        } else if (rCode == AMapException.CODE_AMAP_ENGINE_CONNECT_TIMEOUT) {
            UITools.showMsg(mContext, "高德服务端请求链接超时  错误码：" + rCode);
        } else if (rCode == AMapException.CODE_AMAP_ENGINE_RETURN_TIMEOUT) {
            UITools.showMsg(mContext, "读取服务结果返回超时  错误码：" + rCode);
        } else if (rCode == AMapException.CODE_AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION || rCode == AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION) {
            UITools.showMsg(mContext, "请先检查网络状况是否良好  错误码：" + rCode);
        } else if (rCode == AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION) {
            UITools.showMsg(mContext, "请检查网络连接是否畅通  错误码：" + rCode);
        } else {
            UITools.showMsg(mContext, "周边检索失败!  错误码：" + rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onResume() {
        // MapView is given each of these activity lifecycle calls, in step with the
        // mapView.onCreate call in onCreate.
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Returns the tapped row as result 101: addr joins province, city and getAdName names, id is
     * title followed by snippet, lat and lng are the point's coordinates as strings, and cityId is
     * its getAdCode value.
     */
    @Override
    public void itemClick(int position) {
        String address = mPoiItems.get(position).getTitle();
        String house_number = address + mPoiItems.get(position).getSnippet();

        Intent intent = new Intent();
        intent.putExtra("addr", mPoiItems.get(position).getProvinceName() +
                mPoiItems.get(position).getCityName() +
                mPoiItems.get(position).getAdName());
        intent.putExtra("id", house_number);
        intent.putExtra("lat", mPoiItems.get(position).getLatLonPoint().getLatitude() + "");
        intent.putExtra("lng", mPoiItems.get(position).getLatLonPoint().getLongitude() + "");
        intent.putExtra("cityId", mPoiItems.get(position).getAdCode());
        setResult(MAPSEARCH1, intent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == MAPSEARCH2) {//地图选址
                String snippet = data.getStringExtra("snippet");
                String hnumber = data.getStringExtra("id");
                if (!Tools.isEmpty(snippet)) {
                    Intent intent = new Intent();
                    intent.putExtra("snippet", snippet);
                    intent.putExtra("id", hnumber);
                    intent.putExtra("lat", data.getStringExtra("lat"));
                    intent.putExtra("lng", data.getStringExtra("lng"));
                    intent.putExtra("cityId", data.getStringExtra("cityId"));
                    setResult(MAPSEARCH2, intent);
                    finish();
                }
            } else if (resultCode == MAPSEARCH3) {//关键字搜索选址
                String name = data.getStringExtra("name");
                String hnumber = data.getStringExtra("id");
                if (!Tools.isEmpty(name)) {
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("id", hnumber);
                    intent.putExtra("lat", data.getStringExtra("lat"));
                    intent.putExtra("lng", data.getStringExtra("lng"));
                    intent.putExtra("cityId", data.getStringExtra("cityId"));
                    setResult(MAPSEARCH3, intent);
                    finish();
                }
            }
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera target becomes the search centre, so each camera move that comes to rest
        // searches again around the map's centre.
        LatLng latLng = cameraPosition.target;
        initSearch(latLng.latitude, latLng.longitude);

    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Statistics is told only of onRestart and onStop here.
        Statistics.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    private ImageView mLocalPoint;

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_local) {
            // Only moves the camera and adds no marker; the settled move still starts a new search
            // through onCameraChangeFinish.
            mAMap.moveCamera(mUpdata);
        }
    }

}
