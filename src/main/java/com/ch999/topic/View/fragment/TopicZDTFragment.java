/*
 * Lists store entries for one city, with pull-to-refresh and an empty-state panel. The city id and
 * name are read from fragment arguments and then from the activity intent, which wins when it has
 * them; a request goes out through a new TopicZtdPersent only when Tools.isEmpty reports neither
 * as empty. onCreateView only looks up views, while setUp, which reads the city and sends the
 * request, runs on every onResume and whenever the loading layout is clicked. onSucc shows the
 * list or the empty panel, and onFail hides that panel and shows the retry layer.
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
import com.ch999.topic.Adapter.TopicZtdAdapter;
import com.ch999.topic.Model.TopicZtdData;
import com.ch999.topic.Persenter.TopicZtdPersent;
import com.ch999.topic.R;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class TopicZDTFragment extends BaseFragment implements BaseView, LoadingLayoutConfig.IOnLoadingRepeat {
    private View mView;
    private Context mContext;
    private RecyclerView mRecyeler;
    private LinearLayout mNothing;
    private TextView mTvText;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private List<TopicZtdData> mZtdDataList = new ArrayList<>();
    private TopicZtdPersent mZtdPersent;
    private TopicZtdAdapter mZtdAdapter;
    /**
     * 加载框
     **/
    private LoadingLayout mLoadingLayout;
    /**
     * Replaced in setUp by arguments and intent extras; a bundle without the "cityId" or
     * "cityName" key sets the matching field to null.
     */
    private String mCityid = "";
    private String mCityName = "";

    @Override
    public void findView() {
        mRecyeler = (RecyclerView) mView.findViewById(R.id.swipe_target);
        mNothing = (LinearLayout) mView.findViewById(R.id.nothing);
        mTvText = (TextView) mView.findViewById(R.id.tv_text);
        mSwipeToLoadLayout = (SwipeToLoadLayout) mView.findViewById(R.id.swipe_load_layout);
        mLoadingLayout = (LoadingLayout) mView.findViewById(R.id.loading_layout);


    }

    @Override
    public void setUp() {
        //加载框
        mLoadingLayout.prepare();
        //重试监听
        mLoadingLayout.setOnLoadingRepeatListener(this);
        //重新请求
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the loading layout reruns the whole setup, which re-reads the city and
                // requests the list again.
                setUp();
            }
        });


        mContext = getActivity();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyeler.setLayoutManager(manager);
        mTvText.setText("该地区暂无星河小店");
        //接收cityid cityName
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCityid = bundle.getString("cityId");
            mCityName = bundle.getString("cityName");
        }
        //接收cityid cityName (Activity的Intent)
        if (getActivity().getIntent().hasExtra("mCityName")) {
            mCityName = getActivity().getIntent().getStringExtra("mCityName");
        }
        if (getActivity().getIntent().hasExtra("mCurCityid")) {
            // The intent stores the id as an int, so it is turned into a string; hasExtra keeps
            // the default 0 from replacing a value taken from the arguments.
            mCityid = String.valueOf(getActivity().getIntent().getIntExtra("mCurCityid", 0));
        }
        if (!Tools.isEmpty(mCityid) && !Tools.isEmpty(mCityName)) {
            initData(mCityid);
        }
        //刷新
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新列表
                initData(mCityid);
            }
        });

    }

    @Override
    public void refreshView() {

    }

    /**
     * 在onResume再次初始化并请求
     */
    @Override
    public void onResume() {
        super.onResume();
        // Because setUp runs here rather than in onCreateView, every return to this screen sends a
        // new request and registers the listeners again.
        setUp();
    }

    /**
     * 列表网络请求接口
     *
     * @param cityId 城市id
     */
    public void initData(String cityId) {
        if (!Tools.isEmpty("" + cityId)) {
            Logs.Debug("======cityId===" + cityId);
            // A new presenter per request, bound to this fragment, delivers the list to onSucc or
            // an error message to onFail.
            mZtdPersent = new TopicZtdPersent(this);
            mZtdPersent.getZtdSt(mContext, cityId);
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.topic_store_comment, null);
        findView();
        return mView;
    }

    @Override
    public void onSucc(Object object) {
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        // The result replaces the field list; when it is empty the empty panel is shown and any
        // adapter from an earlier success stays attached.
        mZtdDataList = (List<TopicZtdData>) object;
        if (mZtdDataList.size() > 0) {
            mNothing.setVisibility(View.GONE);
            mZtdAdapter = new TopicZtdAdapter(mZtdDataList, mContext);
            mRecyeler.setAdapter(mZtdAdapter);
        } else {
            mNothing.setVisibility(View.VISIBLE);
        }
        //请求成功隐藏loadinglayout
        mLoadingLayout.setDisplayViewLayer(4);
    }

    @Override
    public void onFail(String msg) {
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        // On failure the empty panel is hidden so that only the retry layer is visible.
        mNothing.setVisibility(View.GONE);

        //请求失败显示失败重试的loadinglayout
        mLoadingLayout.setDisplayViewLayer(2);

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Statistics.getInstance().recordCustomView(getActivity(), "TopicZDTFragment");
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

}
