/*
 * Shows a pull-to-refresh list of stores for a city taken from the fragment arguments or the host
 * activity's intent. setUp runs on every resume and whenever the loading layout is tapped. It
 * installs the list layout and refresh listener, then calls initData, which resolves the city and
 * asks a TopicStorePersent for stores. The presenter answers through the BaseView callbacks:
 * onSucc fills the list or shows the empty view, and onFail shows layer 2 of the loading layout.
 * setUp turns the refresh indicator on, and both callbacks turn it off.
 */
package com.ch999.topic.View.fragment;

import android.content.Context;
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
import com.ch999.statistics.Statistics;
import com.ch999.topic.Adapter.TopicAllStoreAdapter;
import com.ch999.topic.Model.StoreData2;
import com.ch999.topic.Persenter.TopicStorePersent;
import com.ch999.topic.R;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class TopicAllStoreFragment extends BaseFragment implements BaseView, LoadingLayoutConfig.IOnLoadingRepeat{
        private View mView;
        private LoadingLayout mLoadingLayout;
        private RecyclerView mRecycler;
        private TopicAllStoreAdapter mAllStoreAdapter;
        private SwipeToLoadLayout mSipeToLoadLayout;
        /**
         * Replaced by the list object that each onSucc receives, not appended to.
         */
        private List<StoreData2> mAllStoreList=new ArrayList<>();
        private TopicStorePersent mAllStorePersent;
        private Context mContext;
        private LinearLayout mNothing;
        private TextView mTvText;
        /**
         * City name and id keep values from earlier loads; initData overwrites them only when
         * arguments or intent extras supply new ones.
         */
        private String mCityName="";
        private int mCurCityid=0;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                // Inflated without a parent, so the root's layout params are not resolved against
                // the container.
                mView=inflater.inflate(R.layout.topic_store_comment,null);
                // findView assigns every view field, so it must run before the loading layout is
                // prepared below.
                findView();
                mLoadingLayout.prepare();
                mLoadingLayout.setOnLoadingRepeatListener(this);
                // Tapping the loading layout reruns the whole of setUp, and with it a new load.
                mLoadingLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                setUp();
                        }
                });
                return mView;
        }

        @Override
        public void onResume() {
                super.onResume();
                // setUp runs on every resume, so returning to this screen reloads the stores and
                // registers the refresh listener again.
                setUp();
        }

        @Override
        public void findView() {
                mContext=getActivity();
                mRecycler=(RecyclerView)mView.findViewById(R.id.swipe_target);
                mNothing=(LinearLayout)mView.findViewById(R.id.nothing);
                mTvText=(TextView)mView.findViewById(R.id.tv_text);
                mSipeToLoadLayout=(SwipeToLoadLayout)mView.findViewById(R.id.swipe_load_layout);
                mLoadingLayout=(LoadingLayout)mView.findViewById(R.id.loading_layout);
        }

        @Override
        public void setUp() {
                LinearLayoutManager manager=new LinearLayoutManager(mContext);
                mRecycler.setLayoutManager(manager);
                mTvText.setText("该地区暂无门店");
                mSipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                                initData();
                        }
                });
                initData();
                // The indicator is switched on after the request is issued; onSucc and onFail
                // switch it back off.
                mSipeToLoadLayout.setRefreshing(true);
        }

        @Override
        public void refreshView() {

        }

        private void initData() {
            Bundle bundle=getArguments();
            // Arguments are read first and intent extras after, so the intent's mCityName or
            // mCurCityid wins over the arguments. The cityId argument is a string parsed here,
            // e.g. "12" gives 12; a non-numeric value makes parseInt throw NumberFormatException.
            if(bundle!=null &&bundle.containsKey("cityId")){
                    mCurCityid=Integer.parseInt(bundle.getString("cityId"));
                    mCityName=bundle.getString("cityName");
            }
                if(getActivity().getIntent().hasExtra("mCityName")){
                        mCityName=getActivity().getIntent().getStringExtra("mCityName");
                }
            if(getActivity().getIntent().hasExtra("mCurCityid")){
                    mCurCityid=getActivity().getIntent().getIntExtra("mCurCityid",0);
            }
            // No request is made when Tools.isEmpty reports the id text or the city name as empty.
            if(Tools.isEmpty(""+mCurCityid)||Tools.isEmpty(mCityName))
                    return;
            //获取地址后再获取门店
            getData(mCurCityid);
        }

        private void getData(int mCityid) {
                if(Tools.isEmpty(""+mCityid))
                        return;
                Logs.Debug("======cityId==="+mCityid);
                // A new presenter is built for each load, with this fragment as its callback; the
                // city id is only logged, and getAllStores receives just the context.
                mAllStorePersent=new TopicStorePersent(this);
                mAllStorePersent.getAllStores(mContext);
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onSucc(Object object) {

                mSipeToLoadLayout.setRefreshing(false);
                // The cast checks only that the result is a List; element types are not checked.
                mAllStoreList=(List<StoreData2>)object;
                if(mAllStoreList.size()>0) {
                        mNothing.setVisibility(View.GONE);
                        // A fresh adapter is built for each result, and the optional "select"
                        // argument is passed to it before it is attached.
                        mAllStoreAdapter = new TopicAllStoreAdapter(mAllStoreList, mContext);
                        Bundle bundle=getArguments();
                        if(bundle!=null&&bundle.containsKey("select")) {
                           mAllStoreAdapter.setSelect(bundle.getString("select"));
                        }
                        mRecycler.setAdapter(mAllStoreAdapter);
                } else
                mNothing.setVisibility(View.VISIBLE);
                // Layer 4 is set after both branches, so success with or without stores switches
                // the loading layout the same way.
                mLoadingLayout.setDisplayViewLayer(4);
        }

        @Override
        public void onFail(String msg) {

                mSipeToLoadLayout.setRefreshing(false);
                // The empty view is hidden so that error layer 2 shows alone.
                mNothing.setVisibility(View.GONE);
                mLoadingLayout.setDisplayViewLayer(2);
        }

        @Override
        public void onErrorRepeat() {
                // A repeat request from the loading layout only switches it to layer 2; reloading
                // goes through the click listener set in onCreateView.
                mLoadingLayout.setDisplayViewLayer(2);
        }

        @Override
        public void onNoNetworkRepeat() {

        }

        @Override
        public void onStart() {
                super.onStart();
                // Records a view of this screen each time the fragment starts.
                Statistics.getInstance().recordCustomView(getActivity(),"TopicAllStoreFragment");
        }

}
