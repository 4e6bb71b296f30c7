/*
 * Shows a paged, pull-to-refresh list of topic entries under a fixed toolbar title. onStart wires
 * the swipe listeners and switches on the refresh state; a refresh resets the page to 1 and asks a
 * new TopicStrangePersent for that page, while load-more advances mNowPage until it equals the
 * total page count from the last response. Results return through onSucc or onFail: page 1
 * replaces the accumulated list and installs a new adapter, later pages append and notify the
 * existing adapter, and a failed load-more rolls the page counter back. mNowPage, mTotalPage and
 * mAllDataList are the state shared between the listeners and these callbacks.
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

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.baseres.BaseView;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.topic.Adapter.TopicStrangeAdapter;
import com.ch999.topic.Model.TopicUnusualToCampData;
import com.ch999.topic.Persenter.TopicStrangePersent;
import com.ch999.topic.R;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Tools.Logs;

import java.util.ArrayList;
import java.util.List;

public class TopicUnusualToCampFragment extends BaseFragment implements BaseView, MDToolbar.OnMenuClickListener,
        LoadingLayoutConfig.IOnLoadingRepeat {

    private View mView;
    private Context mContext;
    private RecyclerView mRecycler;
    private MDToolbar mToolBar;
    private TopicStrangePersent mStrangePersent;
    private TopicStrangeAdapter mStrangeAdapter;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Holds only the page most recently returned; mAllDataList is the list the adapter actually
     * reads, accumulating every page since the last page-1 load.
     */
    private List<TopicUnusualToCampData.ListBean> mList=new ArrayList<>();
    private List<TopicUnusualToCampData.ListBean> mAllDataList=new ArrayList<>();
    private TopicUnusualToCampData mData;
    private String mTitle="稀奇集中营";
    /**
     * mNowPage is the page last requested and mTotalPage the count reported by the last success;
     * starting both at 1 means a load-more before the first response only shows the no-more toast.
     */
    private int mNowPage = 1, mTotalPage = 1;
    private LoadingLayout mLoadingLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView must run before setUp, since setUp configures the views that findView looks up.
        mView = inflater.inflate(R.layout.topic_unusual_tocamp, null);
        findView();
        setUp();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are set again on each onStart, replacing the previous ones, before the refresh
        // state is switched on.
        initSwipeEvent();
        mSwipeToLoadLayout.setRefreshing(true);
        //统计
        Statistics.getInstance().recordCustomView(getActivity(), "TopicUnusualToCampFragment");
    }

    private void initSwipeEvent() {
        //刷新监听
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNowPage =1;
                loadData();
            }
        });
        //加载更多监听
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Equality is the stop test: with totalpage 3, pulls request pages 2 and 3, and a
                // further pull only shows the toast and clears the loading indicator.
                if (mNowPage == mTotalPage) {
                    UITools.toastShowLong(mContext, "没有更多话题啦");
                    mSwipeToLoadLayout.setLoadingMore(false);
                } else {
                    mNowPage++;
                    loadData();
                }
            }
        });
    }

    @Override
    public void findView() {
        mRecycler = (RecyclerView) mView.findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) mView.findViewById(R.id.swipe_load_layout);
        mToolBar = (MDToolbar) mView.findViewById(R.id.toolbar);
        mLoadingLayout = (LoadingLayout) mView.findViewById(R.id.loading_layout);

    }

    @Override
    public void loadData() {
        // A new presenter is built for each request, bound to this fragment as the view that
        // receives onSucc or onFail.
        mStrangePersent=new TopicStrangePersent(this);
        mStrangePersent.getStrange(mContext,mNowPage);
    }

    @Override
    public void setUp() {
        //加载框
        mLoadingLayout.prepare();
        //重试监听
        mLoadingLayout.setOnLoadingRepeatListener(this);
        mContext=getActivity();
        mToolBar.setBackIcon(R.mipmap.icon_back_black);
        mToolBar.setBackTitle("");
        mToolBar.setMainTitle(mTitle);
        mToolBar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolBar.setRightTitle("");
        mToolBar.setOnMenuClickListener(this);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(manager);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(Object object) {
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        mData= (TopicUnusualToCampData) object;
        mTotalPage=mData.getTotalpage();
        mList.clear();
        mList=mData.getList();
        //第一页时丢弃旧数据，避免刷新后重复
        if (mNowPage == 1) {
            mAllDataList.clear();
        }
        mAllDataList.addAll(mList);
        // Page 1 gets a fresh adapter over mAllDataList; later pages rely on that adapter already
        // holding the same list object, so addAll followed by notify is enough.
        if (mNowPage == 1) {
            mStrangeAdapter=new TopicStrangeAdapter(mAllDataList, mContext);
            mRecycler.setAdapter(mStrangeAdapter);
        } else {
                mStrangeAdapter.notifyDataSetChanged();
            }
        //请求成功隐藏loadinglayout
        mLoadingLayout.setDisplayViewLayer(4);
    }

    @Override
    public void onFail(String msg) {
        Logs.Debug("=======jiazai===");
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
            // Only a failed load-more steps back, so if page 3 fails the counter returns to 2 and
            // the next pull asks for 3 again; a failed refresh stays at page 1.
            mNowPage--;
        }
        //请求失败显示失败重试的loadinglayout
        mLoadingLayout.setDisplayViewLayer(2);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    @Override
    public void onBackClick() {
        // Closes the hosting activity rather than popping the fragment.
        getActivity().finish();

    }

    @Override
    public void onRigthClick() {

    }
}
