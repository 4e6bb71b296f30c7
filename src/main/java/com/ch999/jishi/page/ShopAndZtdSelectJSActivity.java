/*
 * Lets the user pick a nearby shop or a pickup point, and broadcasts the choice over the Otto
 * event bus instead of returning an activity result. The intent extras read in getBaseData set the
 * mode and tell whether the caller is the order confirmation flow. Type 11004 means shops; any
 * other type gets the pickup-point title. onResume syncs the current city from BaseInfo and
 * reloads the list each time the screen comes back, for example after the city picker opened from
 * the top-right text. In shop mode the loaded list is bound to a new adapter, and tapping a row
 * posts an event and closes the screen.
 */
package com.ch999.jishi.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.ShopInfoData;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.adapter.ShopAndZTDJSAdapter;
import com.ch999.jishi.model.DependDataJS;
import com.ch999.jishi.model.ZTDInfoDataJS;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

public class ShopAndZtdSelectJSActivity extends BaseActivity {

    RecyclerView mListView;
    TextView topRightText;


    /**
     * Defaults to the shop list; the "type" extra overrides it, and loadData, the title and the
     * posted events all branch on this value.
     */
    int activityType = 11004;
    /**
     * Starts from the "addcityid" extra, but onResume replaces it with the BaseInfo city id
     * whenever the two differ.
     */
    int clientCityId = 0;
    String clientCityName = "";

    String cidfamilys = "";

    ShopInfoData mShopList;
    ZTDInfoDataJS mZTDList;

    ShopAndZTDJSAdapter mShopAndZTDAdapter;


    /**
     * Becomes true only when the "isFromConfirmOrder" extra is the exact string "1"; it switches
     * row taps to the 11006/11007 events sent by sendInfoToConfirmOrder.
     */
    boolean mIsFromConfirmOrder = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tittle_and_list_js);
        // Extras must be read before findViewById, because handleTittleBar picks the title from
        // activityType.
        getBaseData();
        findViewById();
        setUp();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the list is requested again each time the screen returns,
        // including right after the first onCreate.
        int cityId = BaseInfo.getInstance(context).getInfo().getDid();
        String cityName = BaseInfo.getInstance(context).getInfo().getDname();
        if(cityId != this.clientCityId)
            this.clientCityId = cityId;
        // The right-hand label first shows DependDataJS.getCountyName from handleTittleBar and is
        // replaced here with the BaseInfo city name.
        if(cityName != this.clientCityName){
            this.clientCityName =cityName;
            this.topRightText.setText(clientCityName);
        }
        this.loadData();
    }

    void getBaseData(){
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            if(bundle.containsKey("type")){
                activityType = bundle.getInt("type");
            }

            if(bundle.containsKey("addcityid")){
                clientCityId = bundle.getInt("addcityid");
            }

            if(bundle.containsKey("cidfamilys")){
                cidfamilys = bundle.getString("cidfamilys");
            }
            if (bundle.containsKey("isFromConfirmOrder")) {
                if(bundle.getString("isFromConfirmOrder").equals("1")) {
                    mIsFromConfirmOrder = true;
                }
            }
        }

    }

    @Override
    public void findViewById() {

        mListView = (RecyclerView) this.findViewById(R.id.item_list);
        topRightText = (TextView) this.findViewById(R.id.top_right_text);
        this.handleTittleBar();
    }

    @Override
    public void setUp() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mListView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * Turns a tapped row into a confirm-order event. Shop mode posts action 11006 with the shop
     * entry from getResult(), pickup mode posts 11007 with the pickup entry, and any other type
     * posts nothing. The position must be a valid index into that list.
     */
    void sendInfoToConfirmOrder(int position) {
        if (activityType == 11004) {
            BusEvent event = new BusEvent();
            event.setAction(11006);
            event.setObject(mShopList.getResult().get(position));
            BusProvider.getInstance().post(event);
        }
        if (activityType == 11005) {
            BusEvent event = new BusEvent();
            event.setAction(11007);
            event.setObject(mZTDList.getResult().get(position));
            BusProvider.getInstance().post(event);
        }
    }


    @Override
    public void loadData() {
        if(activityType == 11004)
            this.requestShopList();
        else if(activityType == 11005)
            this.requestZTDList();
    }

    @Override
    public void refreshView() {

    }

    /**
     * Sets up the shared title bar: hides the right-hand image, titles the screen by mode, makes
     * the right text open the city selector and makes the back image finish. It must run after
     * topRightText is found, as findViewById does.
     */
    void handleTittleBar(){
        //---- 按钮 ----
        ImageView backImg = (ImageView) findViewById(R.id.top_back_img);
        TextView topTittle = (TextView) findViewById(R.id.top_tittle);
        ImageView topRightImg = (ImageView) findViewById(R.id.top_right_img);
        topRightImg.setVisibility(View.GONE);
        if (activityType == 11004) {
            topTittle.setText("附近门店");
        } else {
            topTittle.setText("自提点");
        }

        // ---- 右上角按钮 ----
        topRightText.setText(DependDataJS.getCountyName(this.context));
        topRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("key", 3);

                ACRouters.open(context, RoutersAction.CITYSELECT, bundle);
            }
        });

        // 回退
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    // 请求门店列表
    private void requestShopList() {
        // Each successful load builds a new adapter and click listener, so a reload from onResume
        // replaces the previous list as a whole.
        JishiControl.GetNearbyShopList(context, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                mShopList = (ShopInfoData) object;
                mShopAndZTDAdapter = new ShopAndZTDJSAdapter(context);
                mShopAndZTDAdapter.setShopList(mShopList);
                mListView.setAdapter(mShopAndZTDAdapter);

                mShopAndZTDAdapter.setClickedListener(new ShopAndZTDJSAdapter.OnRecyclerViewItemClickListener() {

                    @Override
                    public void onItemClicked(View view, int position) {
                        // Coming from order confirmation, the event is delegated to
                        // sendInfoToConfirmOrder; otherwise the mode's own action code, 11004 or
                        // 11005, is posted. In both cases the screen finishes after the tap.
                        if (mIsFromConfirmOrder) {
                            sendInfoToConfirmOrder(position);
                        } else {
                            if (activityType == 11004) {
                                BusEvent event = new BusEvent();

                                event.setAction(11004);
                                event.setObject(mShopList.getData().get(position));
                                BusProvider.getInstance().post(event);
                            }
                            if (activityType == 11005) {
                                BusEvent event = new BusEvent();
                                event.setAction(11005);
                                event.setObject(mZTDList.getResult().get(position));
                                BusProvider.getInstance().post(event);
                            }
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                // A failed load only shows the message; the adapter from an earlier successful
                // load, if any, stays in place.
                UITools.toastShowShort(context, msg);
            }
        });
    }

    // 请求自提点列表
    private void requestZTDList(){



    }


    @Override
    protected void onStart() {
        super.onStart();
        // The Statistics onStart/onStop pair brackets the time this screen is visible.
        Statistics.getInstance().onStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
