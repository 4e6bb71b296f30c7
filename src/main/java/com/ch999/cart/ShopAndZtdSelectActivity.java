/*
 * Lists either nearby stores or pickup points, chosen by the type extra (11004 stores, 11005
 * pickup points), and returns the tapped entry over the event bus. onCreate reads the extras,
 * binds the toolbar and list, and wires the click handler. onResume then syncs the city from
 * BaseInfo and requests the list, so data reloads each time the screen comes back. Results land in
 * mShopList or mZTDList, which the click handler indexes by position before posting the object and
 * finishing.
 */
package com.ch999.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.cart.Adapter.ShopAndZTDAdapter;
import com.ch999.cart.Model.DependData;
import com.ch999.cart.Model.ZTDInfoData;
import com.ch999.cart.Request.ConfirmOrderControl;
import com.ch999.commonModel.ShopInfoData;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.Gps;

/**
 * Other screens open this one through the router under this name.
 */
@Router("NearbyStores")
public class ShopAndZtdSelectActivity extends BaseActivity {

    RecyclerView mListView;
    TextView mDescription;

    ShopAndZTDAdapter mShopAndZTDAdapter;

    //门店自提点标识 11004 门店 11005 自提点
    int activityType = 11004;

    //门店列表数据
    ShopInfoData mShopList;
    //自提点列表数据
    ZTDInfoData mZTDList;


    /**
     * Seeded from the addcityid extra, but onResume copies BaseInfo's id over it before the first
     * request. Example: addcityid 10 with a BaseInfo id of 20 loads city 20.
     */
    int clientCityId = 0;
    String clientCityName = "";


    //分类id 获取就近门店使用 系列号 品牌 分类
    String cidfamilys = "";

    MDToolbar mToolbar;
    /**
     * Decides which bus actions a tap posts: 11006/11007 when true, 11004/11005 otherwise.
     */
    boolean mIsFromConfirmOrder = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tittle_and_list);

        // Extras must be read first, because the toolbar title and the description text both
        // depend on activityType.
        getBaseData();
        findViewById();
        setUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int cityId = BaseInfo.getInstance(context).getInfo().getDid();
        String cityName = BaseInfo.getInstance(context).getInfo().getDname();



        if(cityId!=clientCityId){
            clientCityId = cityId;
        }
        if(cityName!=clientCityName){
            clientCityName = cityName;
            mToolbar.setRightTitle(clientCityName);
        }
        // Runs on every resume, including the return from city selection, so a changed city gets a
        // fresh list.
        loadData();
    }

    void getBaseData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                activityType = bundle.getInt("type");
            }
            if (bundle.containsKey("addcityid")) {
                clientCityId = bundle.getInt("addcityid");
            }
            if (bundle.containsKey("cidfamilys")) {
                cidfamilys = bundle.getString("cidfamilys");
            }

            if(bundle.containsKey("isFromConfirmOrder")){
                // The extra must be a String; only "1" sets the flag, and any other value leaves
                // it false.
                String  watchStatus = bundle.getString("isFromConfirmOrder");
                if(watchStatus.equals("1")){
                    mIsFromConfirmOrder = true;
                }
            }
        }
    }


    @Override
    public void findViewById() {
        mListView = (RecyclerView) findViewById(R.id.item_list);
        mDescription = (TextView) findViewById(R.id.description);
        handleTittleBar();
    }

    @Override
    public void setUp() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(layoutManager);
        // The adapter starts empty; rows appear once a request succeeds and sets its list.
        mShopAndZTDAdapter = new ShopAndZTDAdapter(context);
        mListView.setAdapter(mShopAndZTDAdapter);
        mShopAndZTDAdapter.setClickedListener(new ShopAndZTDAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(View view, int postion) {
                // The position indexes the list that matches activityType, so that list must have
                // loaded before a tap.
                if(mIsFromConfirmOrder){
                    sendInfoToConfirmOrder(postion);
                }else {



                    if (activityType == 11004) {
                        BusEvent event = new BusEvent();
                        event.setAction(11004);
                        event.setObject(mShopList.getResult().get(postion));
                        BusProvider.getInstance().post(event);
                    }
                    if (activityType == 11005) {
                        BusEvent event = new BusEvent();
                        event.setAction(11005);
                        event.setObject(mZTDList.getResult().get(postion));
                        BusProvider.getInstance().post(event);
                    }
                }
                // The screen closes after a tap in both modes; a type other than 11004 or 11005
                // posts nothing.
                finish();
            }
        });
        if (activityType == 11004) {
            mDescription.setText("— — 离您最近的门店 — —");
        } else {
            mDescription.setText("— — 离您最近的自提点 — —");
        }
    }

    /*
    * 从订单提交过来请求
    *
    * */
    void sendInfoToConfirmOrder(int postion){
        if (activityType == 11004) {
            BusEvent event = new BusEvent();
            event.setAction(11006);
            event.setObject(mShopList.getResult().get(postion));
            BusProvider.getInstance().post(event);
        }
        if (activityType == 11005) {
            BusEvent event = new BusEvent();
            event.setAction(11007);
            event.setObject(mZTDList.getResult().get(postion));
            BusProvider.getInstance().post(event);
        }
    }

    @Override
    public void loadData() {
        // Any other type requests nothing and leaves the list empty.
        if (activityType == 11004) {
            requestShopList();
        } else if (activityType == 11005) {
            requestZTDList();
        }

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the stop to the statistics tracker after the platform handling.
        Statistics.getInstance().onStop(this);
    }


    void handleTittleBar() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        if (activityType == 11004) {
            mToolbar.setMainTitle("附近门店");
        } else {
            mToolbar.setMainTitle("自提点");
        }
        // Starts with DependData's county name; onResume may replace it with BaseInfo's name.
        mToolbar.setRightTitle(DependData.getCountyName(context));
        mToolbar.setBackTitle("");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

                Bundle map = new Bundle();
                // Opens city selection with key 3. On return, onResume reads the city again and
                // reloads.
                map.putInt("key", 3);
                ACRouters.open(context, RoutersAction.CITYSELECT, map);
            }
        });
    }

    private void requestShopList() {
        Gps myGPS = DependData.getGPS(context);
        // Sends the city id as a string and the position as lat,lon. For example, city 20 at 30.1,
        // 104.2 gives "20" and "30.1,104.2". cidfamilys is passed through as read from the extras.
        ConfirmOrderControl.requestShopList(
                context,
                clientCityId + "",
                myGPS.getWgLat() + "," + myGPS.getWgLon(),
                cidfamilys,
                new DataResponse() {
                    @Override
                    public void onSucc(Object object) {
                        // The result is kept so the click handler can index it, and the adapter
                        // then redraws. On failure only a toast shows and the old list stays.
                        mShopList = (ShopInfoData) object;
                        mShopAndZTDAdapter.setShopList(mShopList);
                        mShopAndZTDAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        UITools.toastShowShort(context, errorMsg);
                    }
                });
    }

    private void requestZTDList() {
        // Pickup points are looked up by city only, without location or cidfamilys.
        ConfirmOrderControl.requestZTDList(
                context,
                clientCityId + "",
                new DataResponse() {
                    @Override
                    public void onSucc(Object object) {
                        mZTDList = (ZTDInfoData) object;
                        mShopAndZTDAdapter.setZTDList(mZTDList);
                        mShopAndZTDAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        UITools.toastShowShort(context, errorMsg);
                    }
                });
    }

}
