/*
 * Lists credit privileges in a RecyclerView. onCreate binds the toolbar, list and LoadingLayout,
 * then setUp builds a CreditPrivilegesPresenter and asks it for the privileges. The presenter
 * answers through onSucc or onFail: a non-empty list is bound in refreshView, while an empty or
 * missing list and a failure each switch the loading layout to its own layer.
 */
package com.ch999.finance.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.BaseView;
import com.ch999.finance.R;
import com.ch999.finance.adapter.CreditPrivilegesAdapger;
import com.ch999.finance.data.CreditPrivilegesData;
import com.ch999.finance.presenter.CreditPrivilegesPresenter;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;

import java.util.List;

public class CreditPrivilegesActivity extends BaseActivity implements BaseView, LoadingLayoutConfig.IOnLoadingRepeat {

    private Context mContext;
    private MDToolbar mdToolbar;
    private RecyclerView mRecyclerView;
    private CreditPrivilegesPresenter mPresenter;
    private LoadingLayout mLoading;

    private List<CreditPrivilegesData.DataBean> mList;

    private CreditPrivilegesAdapger mAdapger;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_privileges);
        mContext = this;
        findViewById();
        setUp();
    }


    @Override
    public void findViewById() {
        mdToolbar = findViewById(R.id.toolbar);
        mLoading = findViewById(R.id.loading_layout);
        mRecyclerView = findViewById(R.id.credit_list);
        mLoading = (LoadingLayout) findViewById(R.id.loading_layout);
        mLoading.prepare();
        mLoading.setOnLoadingRepeatListener(this);
        // Tapping the loading layout resets it to layer 0 and reruns setUp, which creates a new
        // presenter and sends the request again.
        mLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoading.setDisplayViewLayer(0);
                setUp();
            }
        });

        mdToolbar.setBackTitle("");
        mdToolbar.setRightTitle("");

        mdToolbar.setMainTitle("信用特权");
        mdToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
    }

    @Override
    public void setUp() {
        mPresenter = new CreditPrivilegesPresenter(mContext,this);
        mPresenter.creditPrivilege();
    }

    @Override
    public void refreshView() {

        // Binding is skipped while no list has arrived; onSucc only calls this with a non-empty
        // list.
        if(mList != null) {

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            mAdapger = new CreditPrivilegesAdapger(mContext,mList);
            mRecyclerView.setAdapter(mAdapger);
        }
    }

    @Override
    public void onSucc(Object obj) {
        mLoading.setDisplayViewLayer(4);
        // The cast assumes the presenter passes a CreditPrivilegesData; any other object throws a
        // ClassCastException here.
        CreditPrivilegesData cd = (CreditPrivilegesData) obj;
        mList = cd.getData();
        // Layer 4 is set first and then replaced by layer 1 when the list is null or has no
        // entries, so an empty answer never reaches the adapter.
        if(mList == null || mList.size() == 0) {
            mLoading.setDisplayViewLayer(1);
        }else {
            refreshView();
        }


    }

    @Override
    public void onFail(String msg) {
        mLoading.setDisplayViewLayer(2);
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    @Override
    public void onLoading() {

    }


}
