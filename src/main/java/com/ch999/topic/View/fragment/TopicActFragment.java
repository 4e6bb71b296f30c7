/*
 * Shows an activity's products in a two-column grid with pull-to-refresh and paged load-more.
 * onStart sets up the grid and the swipe listeners and puts the layout into the refreshing state.
 * Both listeners call initData, which asks TopicActDetailPersent for page mPage of the ActData
 * passed in the arguments under "data". onSucc builds a new adapter for page 1 and appends later
 * pages to the list that adapter already holds; onFail stops the indicators and undoes the page
 * step of a failed load-more.
 */
package com.ch999.topic.View.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.baseres.BaseFragment;
import com.ch999.baseres.BaseView;
import com.ch999.topic.Adapter.TopicDetailAdapter;
import com.ch999.topic.Model.ActData;
import com.ch999.topic.Model.TopicActDetailsData;
import com.ch999.topic.Persenter.TopicActDetailPersent;
import com.ch999.topic.R;
import com.gardevex.mylib.Tools.FinalActivity;

import java.util.ArrayList;
import java.util.List;

public class TopicActFragment extends BaseFragment implements BaseView {
    private TopicActDetailsData mActDetailsData;
    private Context mContext;
    /**
     * One-based page number: reset to 1 on refresh, increased before each load-more, and decreased
     * again when a load-more fails.
     */
    private int mPage = 1;
    private GridLayoutManager mGridLayoutManager;
    private RecyclerView mRecycler;
    private TopicDetailAdapter mAdapter;
    private TopicActDetailPersent mPersent;
    private ActData mActData;
    /**
     * mProList holds only the latest page from the response, while mProList2 is the accumulated
     * list the adapter displays.
     */
    private List<TopicActDetailsData.Moreproduct.ProductEntity> mProList = new ArrayList<>();
    private List<TopicActDetailsData.Moreproduct.ProductEntity> mProList2 = new ArrayList<>();
    private List<TopicActDetailsData.IndexEntity> mIndexList = new ArrayList<>();
    private View mView;
    private SwipeToLoadLayout mSwipeToLoadLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.topic_fragment_act, null);
        FinalActivity.initInjectedView(this, mView);
        findView();
        return mView;
    }

    @Override
    public void findView() {
        mContext = getActivity();
        mRecycler = (RecyclerView) mView.findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) mView.findViewById(R.id.swipe_load_layout);
    }

    /**
     * Runs on every start, so the layout manager and listeners are rebuilt and a refresh state is
     * entered each time the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        setUp();
        initSwipeEvent();
        mSwipeToLoadLayout.setRefreshing(true);
    }

    private void initSwipeEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                // The shown list is emptied and the adapter told at once, so stale rows disappear
                // while page 1 is loading.
                mProList2.clear();//下拉刷新时将列表清零
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                initData();
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                initData();
            }
        });
    }

    /**
     * The arguments are read on every call, and they must carry a non-null ActData under "data". A
     * new presenter is made per request, and it reports back through onSucc or onFail.
     */
    private void initData() {
        mActData = (ActData) getArguments().getSerializable("data");
        mPersent = new TopicActDetailPersent(this);
        mPersent.getDetails(mContext, mPage, mActData.getId() + "");
    }

    @Override
    public void setUp() {
        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        // Positions the adapter marks as headers span the full two columns, and all other cells
        // take one. This uses mAdapter, which is only set in onSucc when it is attached to the
        // list.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isHeadView(position) ? mGridLayoutManager.getSpanCount() : 1;
            }
        });
        mRecycler.setLayoutManager(mGridLayoutManager);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(Object object) {
        // Both indicators are cleared, since a single response can answer either a refresh or a
        // load-more.
        if (mSwipeToLoadLayout.isRefreshing())
            mSwipeToLoadLayout.setRefreshing(false);
        if (mSwipeToLoadLayout.isLoadingMore())
            mSwipeToLoadLayout.setLoadingMore(false);
        mActDetailsData = (TopicActDetailsData) object;
        mIndexList = mActDetailsData.getIndex();
        mProList = mActDetailsData.getMoreproduct().getProduct();

        // On page 1, mProList2 becomes the same list object the response returned, and a new
        // adapter is built over the full response. Later pages are appended to that list, so two
        // pages of 10 products each give 20 cells.
        if (mPage < 2) {
            mProList2 = mProList;
            mAdapter = new TopicDetailAdapter(mActDetailsData, mProList2, mContext);
            mRecycler.setAdapter(mAdapter);
        } else {
            mProList2.addAll(mProList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onFail(String msg) {
        if (mSwipeToLoadLayout.isRefreshing())
            mSwipeToLoadLayout.setRefreshing(false);
        // Only a failed load-more rolls the page back. If page 3 fails, mPage returns to 2 and the
        // next load-more asks for 3 again; a failed refresh keeps mPage at 1.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
            mPage--;
        }
    }
}
