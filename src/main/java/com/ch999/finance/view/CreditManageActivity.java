/*
 * Shows the user's credit overview: a total quota, the next assessment date and a list of
 * certification items. onCreate binds the views, registers on the Otto bus and calls setUp, which
 * builds a CreditManagePresenter and requests the certification data. The presenter reports back
 * through onSucc or onFail, which switch the LoadingLayout layer and, on success, store the data
 * and rebuild the list in refreshView. Bus events with action 88358 or 88359 trigger another
 * fetch, and the first of these also forwards a task id read from a Uri.
 */
package com.ch999.finance.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.finance.R;
import com.ch999.finance.adapter.CreditAdapter;
import com.ch999.finance.contract.CreditManageView;
import com.ch999.finance.data.CreditData;
import com.ch999.finance.presenter.CreditManagePresenter;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

public class CreditManageActivity extends BaseActivity implements CreditManageView, LoadingLayoutConfig.IOnLoadingRepeat {

    private Context mContext;

    private ImageView mIvTopBG;

    private TextView mTvAmount;

    private TextView mTvNextTime;

    private RecyclerView mRecyclerVeiw;

    private CreditAdapter mAdapter;

    private LoadingLayout mLoading;

    /**
     * Last result from onSucc; while it is null, refreshView asks the presenter again instead of
     * binding views.
     */
    private CreditData mData;

    private MDToolbar mdToolbar;

    private CreditManagePresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_manage);
        mContext = this;
        // Views must be bound before setUp, because the request it starts ends in onSucc or
        // onFail, which write to mLoading and the text views.
        findViewById();
        BusProvider.getInstance().register(this);
        setUp();


    }

    @Override
    public void findViewById() {
        mLoading = (LoadingLayout) findViewById(R.id.loading_layout);
        mLoading.prepare();
        mLoading.setOnLoadingRepeatListener(this);
        // Tapping the loading layout resets it to layer 0 and runs setUp again, so each retry
        // builds a fresh presenter.
        mLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoading.setDisplayViewLayer(0);
                setUp();
            }
        });
        mIvTopBG = findViewById(R.id.iv_top_bg);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // Banner height is 40% of the screen width, e.g. a 1080 px wide screen gives a 432 px tall
        // image.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,(int)(width*0.4));
        mIvTopBG.setLayoutParams(layoutParams);
        mIvTopBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mTvAmount = findViewById(R.id.tv_amount);
        mTvNextTime = findViewById(R.id.tv_time);
        mRecyclerVeiw = findViewById(R.id.action_list);
        mdToolbar = findViewById(R.id.toolbar);
        mdToolbar.setBackTitle("");
        mdToolbar.setRightTitle("");

        mdToolbar.setMainTitle("信用管理");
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
        // A new presenter replaces the old one on every setUp call, so a task id set earlier
        // through setTaskId is not carried over to the next retry.
        mPresenter = new CreditManagePresenter(mContext,this);
        mPresenter.getCertification();
    }

    @Override
    public void refreshView() {

        if(mData == null) {
            mPresenter.getCertification();
        }else {
            mTvAmount.setText(mData.getTotalQuota());
            mTvNextTime.setText(String.format("下次评估时间：%s",mData.getNextDate()));
            // The layout manager and adapter are recreated on every refresh rather than updated in
            // place.
            mRecyclerVeiw.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            mAdapter = new CreditAdapter(mContext,mData.getCertificationItems());
            mRecyclerVeiw.setAdapter(mAdapter);
        }
    }


    @Subscribe
    public void  subPos(BusEvent  busEvent) {
        // Action 88358 carries a Uri; its task_id query parameter goes to the presenter before the
        // data is fetched again with the dialog shown.
        if(busEvent.getAction() == 88358) {
            Uri  uri = (Uri) busEvent.getObject();
            String taskId = uri.getQueryParameter("task_id");
            uri.getQueryParameter("all_submit");
            mPresenter.setTaskId(taskId);
            dialog.show();
            mPresenter.getCertification();
        }else if(busEvent.getAction() == 88359) {
            dialog.show();
            mPresenter.getCertification();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so a destroyed activity no
        // longer receives bus events.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onSucc(CreditData data) {
        if(dialog != null) {
            dialog.dismiss();
        }
        mLoading.setDisplayViewLayer(4);
        mData = data;
        refreshView();
    }

    @Override
    public void onFail(String msg) {
        Logs.Debug("CreditManageActivity:==="+msg);
        if(dialog != null) {
            dialog.dismiss();
        }
        mLoading.setDisplayViewLayer(2);
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }
}
