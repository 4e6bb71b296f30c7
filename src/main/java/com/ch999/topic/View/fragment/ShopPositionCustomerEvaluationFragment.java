/*
 * Lists customer comments for one store inside a pager page. The data is the ShopdetailData that
 * ShopPositionIntroduceFragment.onSucc puts on the host activity's intent before it builds its tab
 * pager. setUp reads that object once and either binds its comment list to an IntrouduceAdapter or
 * shows the empty-state panel. No network result feeds this list, so onSucc does nothing.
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

import com.ch999.baseres.BaseView;
import com.ch999.topic.Adapter.IntrouduceAdapter;
import com.ch999.topic.Model.ShopdetailData;
import com.ch999.topic.Persenter.TopicStorePersent;
import com.ch999.topic.R;

public class ShopPositionCustomerEvaluationFragment extends BasePagerFragment implements BaseView {
    View fragmentView;
    RecyclerView recycle_evaluation;
    Context context;
    ShopdetailData shopdetailData;
    TopicStorePersent topicStorePersent;
    IntrouduceAdapter introuduceAdapter;
    private LinearLayout mNothing;
    private TextView mTvText;
    public ShopPositionCustomerEvaluationFragment() {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView=inflater.inflate(R.layout.layout_shoppositioncustomerevalution,null);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before setUp, because setUp configures recycle_evaluation and may write
        // to mNothing and mTvText.
        findView();
        setUp();
    }

    @Override
    public void findView() {
        recycle_evaluation=(RecyclerView)fragmentView.findViewById(R.id.recycle_evaluation);
        mNothing=(LinearLayout)fragmentView.findViewById(R.id.nothing);
        mTvText=(TextView)fragmentView.findViewById(R.id.tv_text);
    }

    @Override
    public void setUp() {
        context=getContext();
        recycle_evaluation.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scroll gestures up to an enclosing
        // nested-scrolling parent. setHasFixedSize tells RecyclerView that changes to the
        // adapter's content will not resize the view.
        recycle_evaluation.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager gridLayoutManager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        recycle_evaluation.setLayoutManager(gridLayoutManager);
        topicStorePersent=new TopicStorePersent(this);
        // The shopdetailData extra must already be on the intent. If it is absent, the cast yields
        // null and the size check below throws NullPointerException.
        shopdetailData=(ShopdetailData) getActivity().getIntent().getSerializableExtra("shopdetailData");
        // One or more comments bind the adapter. Zero comments leave the list empty and reveal the
        // no-data message.
        if(shopdetailData.getShopComment().size()>0) {
            introuduceAdapter = new IntrouduceAdapter(shopdetailData.getShopComment(), context);
            recycle_evaluation.setAdapter(introuduceAdapter);
        }else{
            String error="暂无数据";
            mNothing.setVisibility(View.VISIBLE);
            mTvText.setText(error);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(Object data) {

    }

    @Override
    public void onFail(String error) {
        // Any error text is dropped in favour of the same fixed no-data message that setUp shows
        // for an empty comment list.
        error="暂无数据";
        mNothing.setVisibility(View.VISIBLE);
        mTvText.setText(error);
    }

    @Override
    public void onLoading() {

    }
}
