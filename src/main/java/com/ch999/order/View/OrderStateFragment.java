/*
 * Shows the delivery progress of one order: a map with markers and a planned route, above a card
 * about the courier or pickup shop and a list of logistics steps. setUp reads the order id from
 * the arguments and asks NewOrderPresenter for delivery data. The presenter answers through the
 * IOrderView callbacks, mainly getDeliveryData, getLocation and onFail, and getDeliveryData runs
 * processGPSData, showServantData and showDeliveryStepData in turn. Coordinates live in the shared
 * startPosition and endPosition arrays, where a latitude of 0 means "not known", and every marker
 * change reframes the camera from them. Once both ends are known, RouteSearchTask is asked for a
 * drive or ride route and answers through getDriveRouteSearch, getRideRouteSearch or
 * routeSearchFailed.
 */
package com.ch999.order.View;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RidePath;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.UITools;
import com.ch999.order.Adapter.DeliveryDetailAdapter;
import com.ch999.order.Adapter.OrderPhotoAdapter;
import com.ch999.order.Model.Bean.DeliveryDetailData;
import com.ch999.order.Model.Bean.WuLiuData;
import com.ch999.order.R;
import com.ch999.order.util.DriveRouteOverlay;
import com.ch999.order.util.RideRouteOverlay;
import com.ch999.order.util.RouteSearchTask;
import com.ch999.order.util.SensorEventHelper;
import com.ch999.order.widget.CustomFrameLayout;
import com.ch999.statistics.Statistics;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.Gps;
import com.gardevex.mylib.utils.PositionUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the toolbar's menu listener, the loading layout's retry listener
 * and the route search listener, so every asynchronous result comes back as a call on this
 * fragment.
 */
public class OrderStateFragment extends BaseFragment implements IOrderView,MDToolbar.OnMenuClickListener,
        LoadingLayoutConfig.IOnLoadingRepeat,RouteSearchTask.OnGetRouteSearchListener {

    /**
     * Marker kinds dispatched by setMarker: courier, receiver address, the device's current
     * position and the shop or area point.
     */
    private final static int SHOW_DELIVER_POSITION = 0;
    private final static int SHOW_RECEIVER_POSITION = 1;
    private final static int SHOW_CURRENT_POSITION = 2;
    private final static int SHOW_AREA_POSITION = 3;

    /**九机配送**/
    private final static int STATUS_PRIRILIX_DELIVER = 1;
    /**到店自提**/
    private final static int STATUS_PRIRILIX_SHOP = 2;
    /**第三方配送**/
    private final static int STATUS_OTHER_DELIVER = 3;
    /**无法追踪**/
    private final static int STATUS_NONE = 4;

    /**
     * Root view inflated in onCreateView; every findViewById lookup goes through it, including the
     * later ones in showServantData.
     */
    private View mFragmentView;
    private LoadingLayout mLoadingLayout;
    private MDToolbar mToolbar;
    private NewOrderPresenter mNewOrderPresenter;
    private List<WuLiuData> mWuLiuDatas;

    /**
     * One view reused as the courier marker's icon, so the head picture set by createDriverView
     * stays in it when the marker is rebuilt.
     */
    private View deliverLocationView;

    /**
     * Route start as {latitude, longitude}; a latitude of 0 is read everywhere as "no position
     * yet". Depending on status it holds the courier, the area point or the device location.
     */
    private double[] startPosition = {0,0};
    /**
     * Route end as {latitude, longitude}, either the receiver address or the shop; it follows the
     * same 0 rule as startPosition.
     */
    private double[] endPosition = {0,0};

    private MapView mMapView;
    private AMap mAMap;

    private DeliveryDetailData deliveryDetailData;
    /**
     * True between onCreateView and onDestroyView; the presenter callbacks check it, so a response
     * that arrives after the view is gone touches no views.
     */
    private boolean isAlive = false;

    private RecyclerView mRecyclerView;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private DeliveryDetailAdapter deliveryDetailAdapter;

    private CircleImageView serviceHeader;
    private TextView serviceName;
    private TextView serviceEvaluate;
    private TextView productId;
    private TextView amountCounting;
    private TextView serviceTitle;
    private TextView timeCounting;
    private TextView serviceStatus;

    private CircleImageView littleDeliverHead;
    /**
     * Created with the first current-position marker and dropped in onPause; onResume re-registers
     * it only while it is non-null.
     */
    private SensorEventHelper sensorHelper;
    /**
     * The three marker references let each new marker of the same kind remove the previous one
     * first, which keeps at most one courier, one receiver and one area marker on the map.
     */
    private Marker driverMarker;
    private Marker receiveMarker;
    private Marker areaMarker;
    private String mOrderId;

    private AppBarLayout appBarLayout;
    private NestedScrollView nestedScrollView;
    private CoordinatorLayout swipeTarget;
    private CustomFrameLayout interceptContainer;

    private RecyclerView photoRecycleLayout;
    private OrderPhotoAdapter orderPhotoAdapter;

    private RouteSearchTask routeSearchTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = View.inflate(context, R.layout.fragment_order_state,null);

        // findView needs mFragmentView, so inflation has to come first.
        findView();

        mMapView = mFragmentView.findViewById(R.id.mpv_orderstate);
        // AMap's MapView must receive the host's lifecycle calls. This call starts it, and
        // onResume, onPause, onDestroy and onSaveInstanceState below forward the rest.
        mMapView.onCreate(savedInstanceState);
        isAlive = true;
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUp runs here, after findView and map creation, because it uses the arguments, the
        // views already found and the MapView that initMap reads.
        setUp();
    }

    @Override
    public void onDestroyView() {
        // Cancels the HTTP requests tagged with the context so that their callbacks stop. isAlive
        // is cleared for any callback that still arrives.
        new OkHttpUtils().cancelTag(context);
        super.onDestroyView();
        isAlive = false;
    }

    @Override
    public void findView() {
        mRecyclerView = mFragmentView.findViewById(R.id.recycler_view);
        photoRecycleLayout = mFragmentView.findViewById(R.id.photo_list);
        mSwipeToLoadLayout = mFragmentView.findViewById(R.id.swipe_load_layout);
        mLoadingLayout = mFragmentView.findViewById(R.id.loading_layout);

        nestedScrollView = mFragmentView.findViewById(R.id.nested_scroll_view);
        appBarLayout = mFragmentView.findViewById(R.id.app_bar_layout);

        serviceHeader = mFragmentView.findViewById(R.id.service_header);
        serviceName = mFragmentView.findViewById(R.id.service_name);
        serviceEvaluate = mFragmentView.findViewById(R.id.service_evaluate);
        productId = mFragmentView.findViewById(R.id.product_id);
        amountCounting = mFragmentView.findViewById(R.id.amount_counting);
        serviceTitle = mFragmentView.findViewById(R.id.service_title);
        timeCounting = mFragmentView.findViewById(R.id.time_counting);
        serviceStatus = mFragmentView.findViewById(R.id.service_status);

        swipeTarget = mFragmentView.findViewById(R.id.swipe_target);
        interceptContainer = mFragmentView.findViewById(R.id.intercept_container);
        interceptContainer.setCoordinatorLayout(swipeTarget);

        deliveryDetailAdapter = new DeliveryDetailAdapter(context);
        mRecyclerView.setAdapter(deliveryDetailAdapter);

        orderPhotoAdapter = new OrderPhotoAdapter(context);
        photoRecycleLayout.setAdapter(orderPhotoAdapter);

        // Pull-to-refresh is allowed only while the app bar holding the map is fully expanded. A
        // verticalOffset below 0 means the bar has been scrolled up, so refresh is turned off and
        // the swipe goes to the scrolling content. This applies only while the bar is not GONE.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(appBarLayout.getVisibility() != View.GONE){
                    if(verticalOffset < 0 ){
                        mSwipeToLoadLayout.setRefreshEnabled(false);
                        mSwipeToLoadLayout.setEnabled(false);
                    }else{
                        mSwipeToLoadLayout.setRefreshEnabled(true);
                        mSwipeToLoadLayout.setEnabled(true);
                    }
                }
            }
        });


        // Covers the case where the map bar is hidden: refresh is allowed only when the scroll
        // view sits at scrollY 0. For example, at scrollY 120 a downward pull scrolls the content
        // back instead of refreshing.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (appBarLayout.getVisibility() != View.VISIBLE) {
                    mSwipeToLoadLayout.setRefreshEnabled(nestedScrollView.getScrollY() == 0);
                    mSwipeToLoadLayout.setEnabled(nestedScrollView.getScrollY() == 0 ? true : false);
                }
            }
        });

    }

    @Override
    public void setUp() {

        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // A tap on the loading layout runs setUp again, which builds a new presenter and sends the
        // data request again.
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });

        initToolBar();

        mNewOrderPresenter = new NewOrderPresenter(context,this);
        // Precondition: the arguments must hold a non-null "orderid" string. With an empty id no
        // request is sent and no refresh listener is set, so the loading layout stays as prepare
        // left it.
        mOrderId = getArguments().getString("orderid");
        mWuLiuDatas = new ArrayList<>();
        initMap();

        if (!mOrderId.equals("")) {
            // A pull-to-refresh repeats the same request, and getDeliveryData stops the spinner
            // when the answer arrives.
            mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mNewOrderPresenter.getDeliveryData(mOrderId);
                }
            });

            mNewOrderPresenter.getDeliveryData(mOrderId);
        }
    }

    private void initToolBar() {
        mToolbar = mFragmentView.findViewById(R.id.toolbar);
        mToolbar.setBackTitle(" ");
        mToolbar.setBackTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setBackIcon(R.mipmap.icon_back_black);
        mToolbar.setMainTitle("订单动态");
        mToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setRightTitle("");
        mToolbar.setRightTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setOnMenuClickListener(this);
        mToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));
    }

    @Override
    public void onSuccLoad(Object obj) {

    }

    @Override
    public void getLatLng(Object obj, int flage) {

    }

    @Override
    public void getPicture(Object obj) {

    }

    @Override
    public void getLocation(Object obj) {
        // Callback for mNewOrderPresenter.location(), which toShop starts. The device position
        // becomes the route start: it is converted with PositionUtil.gps84_To_Gcj02 unless its
        // latitude is 0, placed as the current-position marker, and the route to the shop is then
        // searched.
        if (!Tools.isEmpty(((Gps) obj).toString()) ) {
            startPosition[0] = ((Gps) obj).getWgLat();
            startPosition[1] = ((Gps) obj).getWgLon();

            if(startPosition[0] != 0){
                Gps deliverGps = PositionUtil.gps84_To_Gcj02(startPosition[0], startPosition[1]);
                startPosition[0] = deliverGps.getWgLat();
                startPosition[1] = deliverGps.getWgLon();
            }

            setMarker(SHOW_CURRENT_POSITION,startPosition);
            goRouteSearch();
        }else {
            // Shown when the string form of the position is empty; no marker is placed and no
            // route is searched.
            UITools.toastShowLong(context, "定位失败");
        }
    }

    @Override
    public void getConfirmRecipient(Object obj) {

    }

    @Override
    public void getMoreBtnSelect(Object obj, int flage) {

    }

    @Override
    public void getDeliveryData(Object obj) {
        // Ignores responses that arrive after onDestroyView.
        if(isAlive){
            deliveryDetailData = (DeliveryDetailData) obj;

            // Stops the spinner of a pull-to-refresh; the first load from setUp has none running.
            if(mSwipeToLoadLayout.isRefreshing()){
                mSwipeToLoadLayout.setRefreshing(false);
            }

            showDeliveryData();
        }
    }

    private void showDeliveryData() {
        // The map goes first, then the courier or shop card, then the steps list. The last step
        // switches the loading layout to its content layer.
        processGPSData();
        showServantData();
        showDeliveryStepData();
    }

    /**
     * 处理GPS信息
     */
    private void processGPSData() {

        // The map bar is shown only when the network check passes and a logistics tab is present
        // whose status is not STATUS_NONE. A status outside 1 to 3 shows the bar but places no
        // markers.
        if(Tools.isNetworkAvailable(context) && deliveryDetailData.getLogisticsTab() != null
                && deliveryDetailData.getLogisticsTab().getStatus() != STATUS_NONE){
            appBarLayout.setVisibility(View.VISIBLE);

            DeliveryDetailData.LogisticsTab logisticsTab = deliveryDetailData.getLogisticsTab();
            switch (deliveryDetailData.getLogisticsTab().getStatus()){
                case STATUS_PRIRILIX_DELIVER:
                    toReceiver(logisticsTab);
                    break;

                case STATUS_PRIRILIX_SHOP:
                    toShop(logisticsTab);
                    break;

                case STATUS_OTHER_DELIVER:
                    otherDeliver(logisticsTab);
                    break;
            }
        }else {
            // Hiding the app bar also hands the refresh control to the scroll listener set up in
            // findView.
            appBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * OTHER
     * 第三方配送
     * @param logisticsTab
     */
    private void otherDeliver(DeliveryDetailData.LogisticsTab logisticsTab) {
        // Third-party delivery uses the area point as the start and the receiver address as the
        // end. GPS strings are "longitude,latitude", so index 1 fills the latitude slot;
        // "114.3,30.5" gives startPosition {30.5, 114.3} before conversion.
        if (!Tools.isEmpty(logisticsTab.getAreaGps())) {
            String[] latLng = logisticsTab.getAreaGps().split(",");
            startPosition[0] = Double.parseDouble(latLng[1]);
            startPosition[1] = Double.parseDouble(latLng[0]);

            // A parsed latitude of 0 is left untouched so that it keeps meaning "no position" and
            // is not turned into a nonzero value by the conversion.
            if (startPosition[0] != 0) {
                Gps deliverGps = PositionUtil.gps84_To_Gcj02(startPosition[0], startPosition[1]);
                startPosition[0] = deliverGps.getWgLat();
                startPosition[1] = deliverGps.getWgLon();
            }

            setMarker(SHOW_AREA_POSITION, startPosition);
        }

        if (!Tools.isEmpty(logisticsTab.getAddressGps())) {
            String[] latLng = logisticsTab.getAddressGps().split(",");
            endPosition[0] = Double.parseDouble(latLng[1]);
            endPosition[1] = Double.parseDouble(latLng[0]);

            if (endPosition[0] != 0) {
                Gps userGps = PositionUtil.gps84_To_Gcj02(endPosition[0], endPosition[1]);
                endPosition[0] = userGps.getWgLat();
                endPosition[1] = userGps.getWgLon();
            }

            setMarker(SHOW_RECEIVER_POSITION, endPosition);
        }

        // Runs even when one end is missing; in that case goRouteSearch only shows "无位置信息".
        goRouteSearch();
    }

    /**
     * PRIRILIX_SHOP
     * 到店自提
     * @param logisticsTab
     */
    private void toShop(DeliveryDetailData.LogisticsTab logisticsTab) {
        // For pickup, the shop is the end point. The start arrives later from the device location
        // in getLocation, which also starts the route search, so no search is started here.
        if (!Tools.isEmpty(logisticsTab.getAreaGps())) {
            String[] latLng = logisticsTab.getAreaGps().split(",");
            endPosition[0] = Double.parseDouble(latLng[1]);
            endPosition[1] = Double.parseDouble(latLng[0]);

            if (endPosition[0] != 0) {
                Gps deliverGps = PositionUtil.gps84_To_Gcj02(endPosition[0], endPosition[1]);
                endPosition[0] = deliverGps.getWgLat();
                endPosition[1] = deliverGps.getWgLon();
            }
            setMarker(SHOW_AREA_POSITION,endPosition);
        }

        // Asynchronous; the answer arrives in getLocation.
        mNewOrderPresenter.location();

    }

    /**
     * PRIRILIX_DELIVER
     * 物流配送到指定地址
     * @param logisticsTab
     */
    private void toReceiver(DeliveryDetailData.LogisticsTab logisticsTab) {
        // For courier delivery, the start is the courier's own position when one is sent;
        // otherwise it falls back to the area point. Each choice gets its own marker kind.
        if (!Tools.isEmpty(logisticsTab.getSenderGps())) {
            String[] latLng = logisticsTab.getSenderGps().split(",");
            startPosition[0] = Double.parseDouble(latLng[1]);
            startPosition[1] = Double.parseDouble(latLng[0]);

            if(startPosition[0] != 0){
                Gps deliverGps = PositionUtil.gps84_To_Gcj02(startPosition[0], startPosition[1]);
                startPosition[0] = deliverGps.getWgLat();
                startPosition[1] = deliverGps.getWgLon();
            }

            setMarker(SHOW_DELIVER_POSITION,startPosition);
        } else if (!Tools.isEmpty(logisticsTab.getAreaGps())) {
            String[] latLng = logisticsTab.getAreaGps().split(",");
            startPosition[0] = Double.parseDouble(latLng[1]);
            startPosition[1] = Double.parseDouble(latLng[0]);

            if(startPosition[0] != 0){
                Gps deliverGps = PositionUtil.gps84_To_Gcj02(startPosition[0], startPosition[1]);
                startPosition[0] = deliverGps.getWgLat();
                startPosition[1] = deliverGps.getWgLon();
            }
            setMarker(SHOW_AREA_POSITION,startPosition);
        }

        // The receiver address is the end point whichever start was chosen.
        if (!Tools.isEmpty(logisticsTab.getAddressGps())) {
            String[] latLng = logisticsTab.getAddressGps().split(",");
            endPosition[0] = Double.parseDouble(latLng[1]);
            endPosition[1] = Double.parseDouble(latLng[0]);

            if (endPosition[0] != 0) {
                Gps userGps = PositionUtil.gps84_To_Gcj02(endPosition[0], endPosition[1]);
                endPosition[0] = userGps.getWgLat();
                endPosition[1] = userGps.getWgLon();
            }

            setMarker(SHOW_RECEIVER_POSITION,endPosition);
        }

        goRouteSearch();
    }

    /**
     * 处理配送人员信息
     */
    private void showServantData() {
        // Without a logistics tab, the top card and the photo strip are hidden, but
        // showDeliveryStepData still fills the steps list.
        if (deliveryDetailData.getLogisticsTab() == null) {
            photoRecycleLayout.setVisibility(View.GONE);
            mFragmentView.findViewById(R.id.top_area).setVisibility(View.GONE);

        } else {
            mFragmentView.findViewById(R.id.top_area).setVisibility(View.VISIBLE);

            final DeliveryDetailData.LogisticsTab logisticsTab = deliveryDetailData.getLogisticsTab();
            // The photo strip and its divider appear only for a non-empty image list.
            if(logisticsTab.getProductImgs() != null && logisticsTab.getProductImgs().size() > 0){
                orderPhotoAdapter.setUrlList(logisticsTab.getProductImgs());
                photoRecycleLayout.setVisibility(View.VISIBLE);
                mFragmentView.findViewById(R.id.second_sharpe_line).setVisibility(View.VISIBLE);
            }else {
                photoRecycleLayout.setVisibility(View.GONE);
                mFragmentView.findViewById(R.id.second_sharpe_line).setVisibility(View.GONE);
            }


            // Courier status shows the label and arrival time with every space removed, so "12 :
            // 30" becomes "12:30".
            if (logisticsTab.getStatus() == STATUS_PRIRILIX_DELIVER) {
                serviceTitle.setText(logisticsTab.getLabel().replace(" ",""));
                timeCounting.setText(logisticsTab.getEstimatedArrivalTime().replace(" ",""));
                serviceStatus.setText(logisticsTab.getSubStatusLabel());
                serviceName.setText(logisticsTab.getSender());
                serviceEvaluate.setText(logisticsTab.getSenderSatisfaction());
                mFragmentView.findViewById(R.id.pririlix_tag).setVisibility(View.VISIBLE);
                mFragmentView.findViewById(R.id.msg_btn).setVisibility(View.VISIBLE);
                mFragmentView.findViewById(R.id.service_area).setVisibility(View.VISIBLE);

                // Loads the courier picture into the card. Once it has loaded or failed, the
                // courier map marker is rebuilt with it.
                getImage(logisticsTab.getSenderImg(), serviceHeader);

                // Opens a chat with the courier through ACRouters, passing query type 1, staff
                // type 0 and the courier's id and name in a ChatExtrasEntity under
                // "extras_queue_type".
                mFragmentView.findViewById(R.id.msg_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        ChatExtrasEntity chatExtrasEntity = new ChatExtrasEntity();
                        chatExtrasEntity.quereyType = 1;
                        chatExtrasEntity.toChatUserIDOrStaffID = logisticsTab.getSenderId();
                        chatExtrasEntity.toChatUserNameOrStaffName = logisticsTab.getSender();
                        chatExtrasEntity.stafftype = 0;
                        bundle.putSerializable("extras_queue_type", chatExtrasEntity);
                        ACRouters.open(context, RoutersAction.CHAT, bundle);
                    }
                });

                // The listener is replaced each time data is shown, so a tap dials the number from
                // the latest response.
                mFragmentView.findViewById(R.id.phone_call_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tools.tel(context,logisticsTab.getSenderPhone());
                    }
                });


            } else if (logisticsTab.getStatus() == STATUS_PRIRILIX_SHOP) {
                // For pickup, the card shows the shop name and address where the courier name and
                // satisfaction go, uses the shop image as header and hides the chat button.
                serviceTitle.setText(logisticsTab.getLabel());
                timeCounting.setText(logisticsTab.getEstimatedArrivalTime());
                serviceStatus.setText(logisticsTab.getSubStatusLabel());
                serviceName.setText(logisticsTab.getAreaName());
                serviceEvaluate.setText(logisticsTab.getAreaAddress());
                AsynImageUtil.display(R.mipmap.img_shop,serviceHeader);
                mFragmentView.findViewById(R.id.msg_btn).setVisibility(View.GONE);
                mFragmentView.findViewById(R.id.pririlix_tag).setVisibility(View.GONE);
                mFragmentView.findViewById(R.id.service_area).setVisibility(View.VISIBLE);

                mFragmentView.findViewById(R.id.phone_call_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tools.tel(context,logisticsTab.getAreaPhone());
                    }
                });
            } else {
                // Any other status hides the card's service area and removes the call button's
                // listener, so a tap does nothing.
                serviceTitle.setText(logisticsTab.getLabel());
                timeCounting.setText(logisticsTab.getEstimatedArrivalTime());
                serviceStatus.setText(logisticsTab.getSubStatusLabel());
                mFragmentView.findViewById(R.id.second_sharpe_line).setVisibility(View.GONE);

                mFragmentView.findViewById(R.id.service_area).setVisibility(View.GONE);
                mFragmentView.findViewById(R.id.phone_call_btn).setOnClickListener(null);
            }

        }
    }

    /**
     * 配送步骤信息
     */
    private void showDeliveryStepData() {
        productId.setText(deliveryDetailData.getSubIdLabel());
        amountCounting.setText(deliveryDetailData.getSubCountLabel());

        // The adapter receives the list of steps exactly as it came in the response.
        deliveryDetailAdapter.setOrderLogisticsList(deliveryDetailData.getOrderLogistics());

        // Switches the loading layout to the content layer once the data is shown; onFail switches
        // it to another layer.
        mLoadingLayout.setDisplayViewLayer(4);
    }

    /**
     * Places or replaces the marker of the given kind and then reframes the camera from
     * startPosition and endPosition, so every marker call also moves the camera.
     */
    private void setMarker(int type,double[] position){
        switch (type){
            case SHOW_DELIVER_POSITION:
                setDriverMarkerOption(position);
                break;
            case SHOW_RECEIVER_POSITION:
                setReceiverMarkerOption(position);
                break;
            case SHOW_AREA_POSITION:
                setAreaMarkerOption(position);
                break;
            case SHOW_CURRENT_POSITION:
                setCurrentMarkerOption(position);
                break;
        }
        setMapBounds();

    }

    private void setDriverMarkerOption(double[] orginPosition){

        // The courier marker is skipped when either coordinate is 0. For example, a sender GPS of
        // "0,30.5" gives {30.5, 0}, and no marker is drawn.
        if(orginPosition[0] ==0 || orginPosition[1] == 0){
            return;
        }
        // Until the courier's picture has loaded, the marker shows the layout's default head. The
        // map's fromView keeps the view in a frame of its own, so it is taken out before reuse.
        if (deliverLocationView == null) {
            deliverLocationView = LayoutInflater.from(context).inflate(R.layout.item_deliver_location, null);
        } else if (deliverLocationView.getParent() != null) {
            ((ViewGroup) deliverLocationView.getParent()).removeView(deliverLocationView);
        }

        if(driverMarker != null){
            driverMarker.remove();
        }

        // Anchor 0.5, 0.83 centres the icon horizontally and puts the map point 83% down its
        // height; a 60 px tall icon meets the point about 50 px below its top.
        driverMarker = mAMap.addMarker(new MarkerOptions().position(new LatLng(orginPosition[0], orginPosition[1]))
                .icon(BitmapDescriptorFactory.fromView(deliverLocationView))
                .anchor(0.5f, 0.83f)
                .draggable(false));

    }

    private void setReceiverMarkerOption(double[] receiverPosition){

        if(receiveMarker != null){
            receiveMarker.remove();
        }

        // Anchor 0.5, 1.0 puts the bottom centre of the icon on the address point.
        receiveMarker = mAMap.addMarker(new MarkerOptions().position(new LatLng(receiverPosition[0], receiverPosition[1]))
                .icon(BitmapDescriptorFactory.fromView(createReceiveView()))
                .anchor(0.5f, 1.0f)
                .draggable(false));

    }

    private void setAreaMarkerOption(double[] position) {

        if(areaMarker != null){
            areaMarker.remove();
        }

        // Each call builds a fresh icon that shows the shop image and the area name.
        areaMarker = mAMap.addMarker(new MarkerOptions().position(new LatLng(position[0], position[1]))
                .icon(BitmapDescriptorFactory.fromView(createAreaView()))
                .anchor(0.5f, 0.80f)
                .draggable(false));

    }

    private void setCurrentMarkerOption(double[] currentPosition){

        // The new marker goes to the sensor helper through initSensor.
        Marker userMarker = mAMap.addMarker(new MarkerOptions().position(new LatLng(currentPosition[0], currentPosition[1]))
                .icon(BitmapDescriptorFactory.fromView(createCurrentView()))
                .anchor(0.5f, 0.6f)
                .draggable(false));

        initSensor(userMarker);

    }

    private void initSensor(Marker userMarker) {

        // The helper is created lazily. Unregistering before registering keeps a single
        // registration even when this runs again for a new marker.
        if(sensorHelper == null){
            sensorHelper = new SensorEventHelper(context);
        }

        if (sensorHelper != null) {
            sensorHelper.unRegisterSensorListener();
            sensorHelper.registerSensorListener();
        }
        sensorHelper.setCurrentMarker(userMarker);
    }

    /**
     * Glide's callbacks call this with the loaded or the default picture. It puts the picture into
     * the shared marker view and re-adds the courier marker at startPosition, which also moves the
     * camera.
     */
    private void createDriverView(Drawable drawable) {
        if (deliverLocationView == null) {
            deliverLocationView = LayoutInflater.from(context).inflate(R.layout.item_deliver_location, null);
        }

        littleDeliverHead = deliverLocationView.findViewById(R.id.little_head_img);
        littleDeliverHead.setImageDrawable(drawable);

        setMarker(SHOW_DELIVER_POSITION,startPosition);
    }

    private View createReceiveView(){
        return LayoutInflater.from(context).inflate(R.layout.item_receive_address_laction, null);
    }

    private View createAreaView(){
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_address_laction, null);
        ImageView headImg = view.findViewById(R.id.little_head_img);
        headImg.setImageResource(R.mipmap.img_shop_circle);

        TextView areaNameTv = view.findViewById(R.id.area_name);
        // Reads the area name from the current response; callers reach this only after
        // processGPSData has found a non-null logistics tab.
        areaNameTv.setText(deliveryDetailData.getLogisticsTab().getAreaName());

        return view;
    }

    private View createCurrentView(){
        return LayoutInflater.from(context).inflate(R.layout.item_current_address_laction, null);
    }

    private void getImage(String url, ImageView mimageView) {
        // Glide loads with SOURCE disk caching and a crossfade into a target that overrides both
        // outcomes, so the card and the map marker are updated together.
        Glide.with(context)
                .load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GlideDrawableImageViewTarget(mimageView) {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        //失败后，加载默认背景图片
                        serviceHeader.setImageDrawable(context.getResources().getDrawable(R.mipmap.contancts));

                        // The marker is rebuilt only for courier status with a known start.
                        // Reading the status expects the logistics tab to still be present when
                        // the picture result arrives.
                        if (startPosition[0] != 0 && deliveryDetailData.getLogisticsTab().getStatus() == STATUS_PRIRILIX_DELIVER) {
                            createDriverView(context.getResources().getDrawable(R.mipmap.contancts));
                        }
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);

                        serviceHeader.setImageDrawable(resource);

                        if (startPosition[0] != 0 && deliveryDetailData.getLogisticsTab().getStatus() == STATUS_PRIRILIX_DELIVER) {
                            createDriverView(resource);
                        }

                    }
                });

    }

    private void setMapBounds() {
        // Three framings are possible. With both ends known, the camera fits both with 32 dp
        // padding. With only the start, it centres on the start with zoom 15, tilt 0 and bearing
        // 30. Otherwise it centres on the end with the same values.
        CameraUpdate cameraUpdate = null;
        if(startPosition[0] != 0 && endPosition[0] != 0){
            LatLngBounds bounds = LatLngBounds.builder()
                    .include(new LatLng(startPosition[0], startPosition[1]))
                    .include(new LatLng(endPosition[0], endPosition[1]))
                    .build();
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds,UITools.dip2px(context,32));

        }else if(startPosition[0] != 0 && endPosition[0] == 0){
            cameraUpdate = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(new LatLng(startPosition[0],startPosition[1]),15,0,30));
        }else {
            cameraUpdate = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(new LatLng(endPosition[0],endPosition[1]),15,0,30));
        }

        // Animates to the new framing instead of jumping.
        mAMap.animateCamera(cameraUpdate);
    }

    @Override
    public void refreshView() {

    }

    private void initMap(){
        // The map is fetched once; the settings below are applied again each time setUp runs.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        UiSettings settings = mAMap.getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setCompassEnabled(true);
        settings.setMyLocationButtonEnabled(true);

        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        mAMap.setTrafficEnabled(false);
        // Turns on AMap's own location layer and button alongside the markers this fragment
        // places.
        mAMap.setMyLocationEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        if (sensorHelper != null) {
            sensorHelper.registerSensorListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Unregisters the helper and drops both it and its marker while paused. The field then
        // becomes null, so onResume has nothing to re-register until a new current-position marker
        // is set.
        if (sensorHelper != null) {
            sensorHelper.unRegisterSensorListener();
            sensorHelper.setCurrentMarker(null);
            sensorHelper = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the MapView together with the fragment; the view itself was torn down earlier
        // in onDestroyView.
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView keep its state in the bundle that onCreate later receives.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSuccOrderInfo(Object obj) {
        // Stores the order-info list delivered by the presenter.
        mWuLiuDatas = (List<WuLiuData>) obj;
    }

    @Override
    public void onSucc(Object o) {

    }

    @Override
    public void onFail(String s) {
        // While the view is alive, a failure shows the error layer and a toast with the message
        // and stops any refresh spinner.
        if (isAlive) {
            mLoadingLayout.setDisplayViewLayer(2);
            UITools.toastShowShort(context, s);

            if(mSwipeToLoadLayout.isRefreshing()){
                mSwipeToLoadLayout.setRefreshing(false);
            }

        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a view of this screen each time the fragment starts.
        Statistics.getInstance().recordCustomView(getActivity(), "OrderStateFragment");
    }

    @Override
    public void onBackClick() {
        // The back button finishes the host activity.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    private void goRouteSearch() {

        // The task is created once and reused, so every route result comes back to this fragment.
        if(routeSearchTask == null){
            routeSearchTask = new RouteSearchTask(context);
            routeSearchTask.setRouteSearchListener(this);
        }

        // Both ends must have a nonzero latitude. A planWay of 1 asks for a ride route, and any
        // other value asks for a drive route.
        if (startPosition[0] != 0 && endPosition[0] != 0) {
            if (deliveryDetailData.getLogisticsTab().getPlanWay() != 1) {
                routeSearchTask.getDriveRouteSearched(new LatLng(startPosition[0], startPosition[1]),new LatLng(endPosition[0], endPosition[1]));
            } else {
                routeSearchTask.getRideRouteSearched(new LatLng(startPosition[0], startPosition[1]),new LatLng(endPosition[0], endPosition[1]));
            }
        } else {
            UITools.toastShowShort(context, "无位置信息");
        }
    }

    @Override
    public void getRideRouteSearch(List<RidePath> list) {
        // Draws the first ride path between the current start and end, then zooms to fit the
        // route, which replaces the framing that setMapBounds set.
        RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(context, mAMap, list.get(0), new LatLng(startPosition[0], startPosition[1]), new LatLng(endPosition[0], endPosition[1]));
        rideRouteOverlay.removeFromMap();
        rideRouteOverlay.addToMap();
        rideRouteOverlay.zoomToSpan();
    }

    @Override
    public void getDriveRouteSearch(List<DrivePath> paths) {
        // Draws the first drive path between the current start and end, then zooms to fit it, in
        // the same way as the ride case.
        DriveRouteOverlay driveRouteOverlay = new DriveRouteOverlay(context, mAMap, paths.get(0), new LatLng(startPosition[0], startPosition[1]), new LatLng(endPosition[0], endPosition[1]));
        driveRouteOverlay.removeFromMap();
        driveRouteOverlay.addToMap();
        driveRouteOverlay.zoomToSpan();
    }

    @Override
    public void routeSearchFailed(String msg) {
        // Shows the search's failure message; the markers already placed stay on the map.
        UITools.toastShowShort(context,msg);
    }

}
