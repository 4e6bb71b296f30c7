/*
 * Shows the parking options for one shop, with an address header and the shop name as title, both
 * taken from intent extras. onCreate binds the views and then calls setUp, which opens a progress
 * dialog, reads the extras and asks TopicStorePersent for the shop's ParkingData. The presenter
 * answers through BaseView: onSucc puts the list into the RecyclerView, and onFail hides the list
 * and shows the empty message. Both callbacks close the dialog. The back button finishes the
 * activity.
 */
package com.ch999.topic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.BaseView;
import com.ch999.topic.Adapter.ParkingAdapter;
import com.ch999.topic.Model.ParkingData;
import com.ch999.topic.Persenter.TopicStorePersent;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.List;

@Router("parkGuidance")
public class ParkingGuidanceActivity extends BaseActivity implements BaseView,MDToolbar.OnMenuClickListener{



    TextView titleAddress;
    RecyclerView recyclerView;
    MDToolbar mdToolbar;
    ParkingData parkingData;
    ParkingAdapter<ParkingData> parkingAdapter;
    TopicStorePersent topicStorePersent;
    Context context;
    int shopId=0;
    String parkingTitle="";
    private LinearLayout mNothing;
    private TextView mTvText;

    MDProgressDialog mdProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parkingguidance_activity);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        titleAddress=(TextView)findViewById(R.id.title_address);
        recyclerView=(RecyclerView)findViewById(R.id.recycle_parking);
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mNothing=(LinearLayout)findViewById(R.id.nothing) ;
        mTvText=(TextView)findViewById(R.id.tv_text) ;
    }

    public void titleSZ() {
        mdToolbar.setBackTitle(" ");
        mdToolbar.setBackTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        // A placeholder title that setUp replaces with the shop name from the intent.
        mdToolbar.setMainTitle("示例商城 ");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        mdToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));

    }


    @Override
    public void setUp() {
        titleSZ();
        this.context=this;
        mdProgressDialog = new MDProgressDialog(context);
        // Stays open until onSucc or onFail dismisses it.
        mdProgressDialog.show();
        parkingData=new ParkingData();
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // One span, so this works as a vertical list.
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        topicStorePersent=new TopicStorePersent(this);
        // The shop id arrives as a string and is parsed; a missing or non-numeric extra makes
        // Integer.valueOf throw.
        shopId=Integer.valueOf(getIntent().getStringExtra("shopId"));
        parkingTitle=getIntent().getStringExtra("parkingTitle");
        storeName=getIntent().getStringExtra("shopName");
        titleAddress.setText("地址："+parkingTitle);
        mdToolbar.setMainTitle(storeName);
        // With shopId 0 no request is sent, so neither callback runs and the progress dialog stays
        // open.
        if(shopId!=0){
            topicStorePersent.getParkingData(context,shopId);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(Object data) {
        // Unchecked cast: the presenter must deliver a List<ParkingData> here.
        List<ParkingData> parkingData=(List<ParkingData>)data;
        parkingAdapter=new ParkingAdapter<ParkingData>(parkingData,context);
        recyclerView.setAdapter(parkingAdapter);
        mdProgressDialog.dismiss();
    }
    /**
     * Filled from the shopName extra in setUp.
     */
    String storeName="";
    @Override
    public void onFail(String error) {
        // Hides the list and shows the empty-state view with the no-data text.
        recyclerView.setVisibility(View.GONE);
        mdProgressDialog.dismiss();
        String content="暂无数据";
        mNothing.setVisibility(View.VISIBLE);
        mTvText.setText(content);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

    }
}
