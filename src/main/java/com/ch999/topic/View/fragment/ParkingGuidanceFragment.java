/*
 * Shows a store's parking information as a single-column list inside a pager page. After the view
 * is inflated, onActivityCreated binds the views, and then setUp reads the store id from the host
 * activity's intent. setUp asks TopicStorePersent for parking data and passes this fragment as the
 * BaseView callback. The presenter answers through onSucc, which puts a ParkingAdapter over the
 * returned list, or through onFail, which hides the list and shows the empty-state panel.
 */
package com.ch999.topic.View.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseView;
import com.ch999.topic.Adapter.ParkingAdapter;
import com.ch999.topic.Model.ParkingData;
import com.ch999.topic.Persenter.TopicStorePersent;
import com.ch999.topic.R;

import java.util.List;

public class ParkingGuidanceFragment extends BasePagerFragment implements BaseView{
    TopicStorePersent topicStorePersent;
    ParkingAdapter parkingAdapter;
    RecyclerView recyclerView;
    ParkingData parkingData;
    Context context;
    MDToolbar mdToolbar;
    View fragmentView;
    TextView title_address;
    View line;
    /**
     * Stays 0 unless the intent supplies a non-zero id, and a value of 0 skips the parking request
     * in setUp.
     */
    int shopId=0;
    String parkingTitle="";
    String storeName="";
    private LinearLayout mNothing;
    private TextView mTvText;
    public ParkingGuidanceFragment(){
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView=inflater.inflate(R.layout.parkingguidance_activity,null);
        return fragmentView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findView must run first, because setUp uses recyclerView, title_address, mdToolbar and
        // line, and these are null until bound.
        findView();
        setUp();
    }
    @Override
    public void findView() {
        title_address=(TextView)fragmentView.findViewById(R.id.title_address);
        recyclerView=(RecyclerView)fragmentView.findViewById(R.id.recycle_parking);
        mdToolbar=(MDToolbar)fragmentView.findViewById(R.id.toolbar);
        line=fragmentView.findViewById(R.id.line);
        mNothing=(LinearLayout)fragmentView.findViewById(R.id.nothing);
        mTvText=(TextView)fragmentView.findViewById(R.id.tv_text);
    }

    @Override
    public void setUp() {
        context=getContext();
        parkingData=new ParkingData();
        // A staggered grid with one vertical span lays the items out as a plain vertical list.
        StaggeredGridLayoutManager gridLayoutManager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        topicStorePersent=new TopicStorePersent(this);

        // The "id" extra takes priority; only when it is absent are shopId, parkingTitle and
        // shopName read. Either id extra must hold a decimal integer string, or parsing throws
        // NumberFormatException. On the "id" path, parkingTitle and storeName keep their empty
        // defaults.
        if(getActivity().getIntent().hasExtra("id")){
            shopId=Integer.parseInt(getActivity().getIntent().getStringExtra("id"));
        }else{
            shopId =Integer.valueOf(getActivity().getIntent().getStringExtra("shopId"));
            parkingTitle=getActivity().getIntent().getStringExtra("parkingTitle");
            storeName=getActivity().getIntent().getStringExtra("shopName");
        }
        // The address label, toolbar and divider are hidden right after this, so the address text
        // set here is not seen while they stay GONE.
        title_address.setText("地址："+parkingTitle );
        title_address.setVisibility(View.GONE);
        mdToolbar.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        if(shopId!=0)	topicStorePersent.getParkingData(context,shopId);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(Object data) {
        List<ParkingData> parkingDataList=(List<ParkingData>)data;
        // An empty list leaves the RecyclerView without an adapter and does not show the
        // empty-state panel, so the page stays blank.
        if(parkingDataList.size()>0) {
            parkingAdapter = new ParkingAdapter(parkingDataList, context);
            recyclerView.setAdapter(parkingAdapter);
        }
    }

    @Override
    public void onFail(String error) {
        recyclerView.setVisibility(View.GONE);
        mNothing.setVisibility(View.VISIBLE);
        // The presenter's error text is not shown; a fixed no-data message replaces it before
        // display.
        error="暂无数据";
        mTvText.setText(error);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public View getScrollableView() {
        return null;
    }
}
