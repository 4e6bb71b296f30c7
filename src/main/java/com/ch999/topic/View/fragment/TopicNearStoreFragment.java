/*
 * Shows stores near the device's current position in a pull-to-refresh list. onStart runs setUp,
 * which installs the list layout, the loading layout and two listeners, and then turns refreshing
 * on. The loading-layout click and the refresh listener share one path. They check the location
 * permission and request it when missing, then onLocation reads a fix and starts two presenter
 * calls with the same coordinates. TopicNearStorePersent reports stores through onSucc and onFail,
 * and LocationPersent reports the city through succs and fail; all four clear the refresh
 * indicator.
 */
package com.ch999.topic.View.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.baseres.BaseFragment;
import com.ch999.baseres.BaseView;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.topic.Adapter.TopicAllStoreAdapter;
import com.ch999.topic.Model.StoreData2;
import com.ch999.topic.Model.TopicAreaIdData;
import com.ch999.topic.Model.iterface.TopicLocatInterface;
import com.ch999.topic.Persenter.LocationPersent;
import com.ch999.topic.Persenter.TopicNearStorePersent;
import com.ch999.topic.R;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.RxTools.location.LocationSubscriber;
import com.gardevex.mylib.RxTools.location.RxLocation;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.Gps;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TopicNearStoreFragment extends BaseFragment implements BaseView,TopicLocatInterface, LoadingLayoutConfig.IOnLoadingRepeat{
    private Context mContext;
    private View mView;
    private LoadingLayout mLoadingLayout;
    private RecyclerView mRecycler;
    private LocationPersent mLocationPersent;
    private TopicAllStoreAdapter mNearStoreAdapter;
    private TopicNearStorePersent mNearStorePersent;
    private List<StoreData2> mNearStoreList=new ArrayList<>();
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private LinearLayout mNothing;
    private TextView mTvText;
    /**
     * Coordinates of the last successful fix, overwritten by each new one and zero until the
     * first.
     */
    private double mLat,mLng;
    /**
     * The one permission that both listeners in setUp check, and request at runtime when it is
     * missing.
     */
    private String[] mPermition={"android.permission.ACCESS_FINE_LOCATION"};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, like the all-stores list, using the same layout.
        mView=inflater.inflate(R.layout.topic_store_comment,null);
        // The context is taken at view creation, before setUp in onStart needs it for the layout
        // manager and the permission checks.
        mContext=getActivity();
        findView();

        return mView;
    }

    @Override
    public void findView() {
        mRecycler=(RecyclerView)mView.findViewById(R.id.swipe_target);
        mNothing=(LinearLayout)mView.findViewById(R.id.nothing);
        mTvText=(TextView)mView.findViewById(R.id.tv_text);
        mSwipeToLoadLayout=(SwipeToLoadLayout)mView.findViewById(R.id.swipe_load_layout);
        mLoadingLayout=(LoadingLayout)mView.findViewById(R.id.loading_layout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // setUp runs on every start, so the loading layout is prepared again and both listeners
        // are replaced before refreshing is turned on below.
        setUp();
        //添加手动刷新
        mSwipeToLoadLayout.setRefreshing(true);
        Statistics.getInstance().recordCustomView(getActivity(),"TopicNearStoreFragment");
    }

    @Override
    public void setUp() {
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(manager);
        mTvText.setText("该地区暂无门店");
        // prepare and the repeat listener are set here rather than in onCreateView, so they are
        // redone on each onStart.
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // Tapping the loading layout retries the location flow through the same permission check
        // as pull-to-refresh.
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = Tools.checkoutPermissions(mContext, mPermition);
                // Without the permission, RxPermissions asks the user: a grant leads to
                // onLocation, and a denial shows a one-button notice that only dismisses itself.
                if (!b){
                    //没有这个权限
                    RxPermissions.getInstance(mContext)
                            .request("android.permission.ACCESS_FINE_LOCATION").subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean){
                                onLocation();
                            }else {
                                UITools.showMsgAndClick_one(context, "温馨提示：", "尊敬的用户您好，为了更好的为您服务，"
                                        + "您需要开通一些必要权限，谢谢。", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                            }
                        }
                    });
                }else {
                    //权限已经获取成功
                    onLocation();
                }
            }
        });
        // Pull-to-refresh repeats the click path: a permission check, then onLocation.
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                boolean b = Tools.checkoutPermissions(mContext, mPermition);
                if (!b){
                    //没有这个权限
                    RxPermissions.getInstance(mContext)
                            .request("android.permission.ACCESS_FINE_LOCATION").subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean){
                                onLocation();
                            }else {
                                UITools.showMsgAndClick_one(context, "温馨提示：", "尊敬的用户您好，为了更好的为您服务，"
                                        + "您需要开通一些必要权限，谢谢。", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                            }
                        }
                    });
                }else {
                    //权限已经获取成功
                    onLocation();
                }
            }
        });
    }

    private void onLocation() {

        // Each call subscribes to a new location request; coordinates are stored only on success.
        RxLocation.get().locate(mContext).subscribe(new LocationSubscriber() {
            @Override
            public void onLocatedSucc(Gps gps) {
                // A fix is used only when Tools.isEmpty does not report its toString text as
                // empty; otherwise neither request is made.
                if(!Tools.isEmpty(gps.toString())){
                    mLat=gps.getWgLat();
                    mLng=gps.getWgLon();
                    // Two requests run side by side, and each callback clears the spinner. A
                    // failed city lookup shows the error layer (2) only while no store result
                    // is on screen, so a loaded store list stays visible.
                    initData(mLat,mLng);
                    //获取定位城市
                    getCity(mLat,mLng);
                }
            }

            @Override
            public void onLocatedFail(Throwable e) {
                //定位失败时启动设置页面
                UITools.turnSets(mContext);
                // The indicator is cleared here because no presenter call was started that would
                // clear it.
                mSwipeToLoadLayout.setRefreshing(false);
            }
        });
    }

    private void getCity(double mLat, double mLng) {
        // A new presenter is built for each lookup, with this fragment as its TopicLocatInterface
        // callback.
        mLocationPersent=new LocationPersent(this);
        // Coordinates go to the presenter as strings built by concatenation, e.g. 30.25 becomes
        // "30.25".
        mLocationPersent.getLocation(mContext,mLat+"",mLng+"");
    }

    @Override
    public void refreshView() {

    }

    public void initData(double mLat,double mLng){
        // Called after each fix; a new presenter is built per request, with this fragment as its
        // BaseView.
        mNearStorePersent=new TopicNearStorePersent(this);
        mNearStorePersent.getNearStore(mContext,mLat,mLng);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onSucc(Object object) {

        mSwipeToLoadLayout.setRefreshing(false);
        // The cast checks only that the result is a List; element types are not checked.
        mNearStoreList=(List<StoreData2>)object;
        if(mNearStoreList.size()>0) {
            mNothing.setVisibility(View.GONE);
            // A fresh adapter is built for each non-empty result, and the optional "select"
            // argument is passed to it before it is attached.
            mNearStoreAdapter = new TopicAllStoreAdapter(mNearStoreList, mContext);
            Bundle bundle=getArguments();
            if(bundle!=null&&bundle.containsKey("select")) {
                mNearStoreAdapter.setSelect(bundle.getString("select"));
            }
            mRecycler.setAdapter(mNearStoreAdapter);
        } else
            mNothing.setVisibility(View.VISIBLE);
        // Layer 4 is set for empty and non-empty results alike.
        mLoadingLayout.setDisplayViewLayer(4);
    }

    @Override
    public void onFail(String msg) {
        mSwipeToLoadLayout.setRefreshing(false);
        // Hides the empty view so error layer 2 shows alone; fail reads this same visibility to
        // decide whether to show layer 2.
        mNothing.setVisibility(View.GONE);
        mLoadingLayout.setDisplayViewLayer(2);
    }

    @Override
    public void succs(Object responce) {
        mSwipeToLoadLayout.setRefreshing(false);
        TopicAreaIdData data=(TopicAreaIdData)responce;
        // A successful city lookup sets layer 4 even when the store request has not answered yet.
        mLoadingLayout.setDisplayViewLayer(4);
    }

    @Override
    public void fail(String error) {
        mSwipeToLoadLayout.setRefreshing(false);
        // getAdapter stays null until onSucc receives a non-empty list, and onSucc makes mNothing
        // visible for an empty one. So this condition holds only while no store answer has been
        // put on screen.
        if (mRecycler.getAdapter() == null && mNothing.getVisibility() != View.VISIBLE)
            mLoadingLayout.setDisplayViewLayer(2);
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }
}
