/*
 * Shows a product's comments as a vertical list that loads page by page from a presenter. A
 * pull-to-refresh requests page 1 and a load-more requests the next page. Both set isRefresh
 * first, and getProductEvaluate uses it to replace or extend mEvaluateList before initList
 * attaches or notifies the adapter. The refresh starts automatically once, after the first layout
 * pass, and onFail rolls back a failed load-more's page number so the next attempt retries that
 * page.
 */
package com.ch999.product.View.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.commonUI.EmptyFlagView;
import com.ch999.product.Contract.ProductDetailContract;
import com.ch999.product.Data.ProductDetailCommentDataEntity;
import com.ch999.product.Model.ProductDetailCommentModel;
import com.ch999.product.Presenter.ProductDetailCommentPresenter;
import com.ch999.product.R;
import com.ch999.product.adapter.CommentAdapter;
import com.ch999.statistics.Statistics;

import java.util.ArrayList;

public class CommentNormalFragment extends Fragment implements ProductDetailContract.CommentContract.ICommentView {

    private View mRootView;
    /**
     * Page of the last request: reset to 1 on refresh, raised on load-more, and lowered again on a
     * failed load-more, but never below 1.
     */
    private int mCurrentPage = 1;
    /**
     * Decides whether a response replaces or appends to mEvaluateList and whether a failure rolls
     * back mCurrentPage.
     */
    private boolean isRefresh = true;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mEvaluateRecyclerList;
    private ArrayList<ProductDetailCommentDataEntity.ListBean> mEvaluateList;
    private ProductDetailContract.CommentContract.ICommentPresenter mPresenter;
    private boolean isFirstLoad = true;
    private EmptyFlagView mEmptyFlagView;
    private String mPPID;
    private String mPROID;
    private String mType;
    private SharedPreferences mDianzan;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_all_comment_child,container,false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Statistics.getInstance().recordCustomView(getActivity(),"CommentNormalFragment");
        findView();
        mDianzan = getActivity().getSharedPreferences("dianzan",Context.MODE_APPEND);
        // mPresenter is set only in setPresenter, and this object is not kept, so setPresenter
        // must have run before the automatic refresh calls mPresenter.
        new ProductDetailCommentPresenter(this,new ProductDetailCommentModel());
        // initSwipeEvent runs before getBundleInfo, which works because the listeners read the
        // bundle fields only when they fire, after the layout pass below.
        initSwipeEvent();
        getBundleInfo();
        //待view绘制完毕再调用刷新
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the automatic refresh happens once.
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                isRefresh = true;
                //自动触发下拉刷新事件
                mSwipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    private void findView() {
        mEvaluateRecyclerList = (RecyclerView) mRootView.findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout)mRootView.findViewById(R.id.swipe_load_layout);
        mEmptyFlagView = (EmptyFlagView) mRootView.findViewById(R.id.empty_flag);
        mEvaluateList = new ArrayList<>();
    }

    private void getBundleInfo() {
        Bundle mBundle = getArguments();
        mPPID = mBundle.getString("ppid");
        mPROID = mBundle.getString("proid");
        mType = mBundle.getString("type");
    }


    private void initSwipeEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                isRefresh = true;
                mPresenter.getEvaluate(getContext(), mPROID, mPPID, mType, mCurrentPage);
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCurrentPage++;
                isRefresh = false;
                mPresenter.getEvaluate(getContext(), mPROID, mPPID, mType, mCurrentPage);

            }
        });
    }

    /**
     * Attaches a vertical CommentAdapter over mEvaluateList on the first response. Later responses
     * only notify it, so mEvaluateList is cleared and appended in place and never reassigned.
     */
    private void initList() {
        if (isFirstLoad){
            CommentAdapter adapter = new CommentAdapter(getContext());
            mEvaluateRecyclerList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            mEvaluateRecyclerList.setAdapter(adapter);
            adapter.setData(mEvaluateList);
            isFirstLoad = false;
        }else{
            mEvaluateRecyclerList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void getProductEvaluate(ProductDetailCommentDataEntity entity) {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        if (isRefresh){
            // Leaves mEvaluateList untouched, shows the empty view and disables both gestures;
            // nothing in this class turns them back on.
            if (entity.getList().size() == 0){//无评论
                mEmptyFlagView.setFlagSrc(R.mipmap.empty_flag);
                mEmptyFlagView.setDescription("暂无数据");
                mEmptyFlagView.setVisibility(View.VISIBLE);
                mEvaluateRecyclerList.setVisibility(View.GONE);
                mSwipeToLoadLayout.setLoadMoreEnabled(false);
                mSwipeToLoadLayout.setRefreshEnabled(false);
            }else{
                mEvaluateList.clear();
                mEvaluateList.addAll(entity.getList());
            }
        }else{
            // A load-more page is appended even when empty; an empty page just adds nothing.
            mEvaluateList.addAll(entity.getList());
        }
        initList();
    }


    @Override
    public void onFail(String msg) {
        // Only a load-more raised the page, so only a load-more is rolled back; a failed page 3
        // leaves 2, and the next load-more asks for 3 again. The lower bound keeps the page from
        // going below 1.
        if (!isRefresh && mCurrentPage > 1) {
            mCurrentPage--;
        }
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void setPresenter(ProductDetailContract.CommentContract.ICommentPresenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Needs the view to exist, since mEvaluateRecyclerList is found in findView.
     */
    public void scrollToTop() {
        mEvaluateRecyclerList.smoothScrollToPosition(0);
    }
}
