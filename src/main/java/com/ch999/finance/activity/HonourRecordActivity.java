/*
 * Shows a repayment-history screen with a header and a vertical list of repayment records.
 * onCreate binds the views, then setUp creates the presenter, then loadData asks it for the
 * records. The presenter answers through onSucc or onFail, echoing the GET_REPAYMENTS request
 * code. onSucc fills the header texts, then flattens each group of repayments into one header row
 * (type 0, holding the group's time) followed by one row per item (type 1), and hands that flat
 * list to HonourRecordAdapter. The LoadingLayout is set to layer 4 once data is shown, layer 2 on
 * failure, and layer 0 when a retry tap starts.
 */
package com.ch999.finance.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.adapter.HonourRecordAdapter;
import com.ch999.finance.data.RepaymentsEntity;
import com.ch999.finance.model.RepaymentEntityWrapp;
import com.ch999.finance.presenter.HonourRecordPresenter;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明： 履约记录
 */

public class HonourRecordActivity extends BaseActivity implements HonourRecordPresenter.RequestCallback, View.OnClickListener,
        LoadingLayoutConfig.IOnLoadingRepeat {
    /**
     * Created in setUp. loadData and onActivityResult both call it, so setUp must run before
     * either.
     */
    private HonourRecordPresenter presenter;
    private MDToolbar mToolbar;
    private TextView tvRate;
    private TextView tvRateDesc;
    private TextView tvPaymentsDesc;
    private RecyclerView rvPayments;
    private LoadingLayout mLoadingLayout;
    /**
     * Passed to the presenter and handed back in onSucc and onFail, so a result can be matched to
     * the request that caused it.
     */
    private static final int GET_REPAYMENTS = 0; // 定义全局唯一码：获取还款记录
    /**
     * Matched in onActivityResult; a returning activity with this request code and RESULT_OK
     * causes the records to be fetched again.
     */
    private static final int REQUEST_UPDATE = 10010; // 定义全局唯一码：更改信息
    private LinearLayout ll_top;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, which looks up views inside it.
        setContentView(R.layout.activity_hnourrecord);
        findViewById();
        setUp();
        loadData();
    }


    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        tvRate = (TextView) findViewById(R.id.tvRate);
        tvRateDesc = (TextView) findViewById(R.id.tvRateDesc);
        tvPaymentsDesc = (TextView) findViewById(R.id.tvRepaymentsDesc);
        rvPayments = (RecyclerView) findViewById(R.id.rvPayments);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);

        //  获取屏幕宽度 设置顶部高度
        int screentwidth = context.getResources().getDisplayMetrics().widthPixels;
        // The header height is 40% of the screen width, truncated to an int; for example, 1080 px
        // wide gives 432 px.
        LinearLayout.LayoutParams layo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screentwidth * 0.4));
        ll_top.setLayoutParams(layo);
    }

    @Override
    public void setUp() {
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // A tap resets the layout to layer 0 and reruns setUp and loadData. This builds a new
        // presenter and re-registers the listeners before fetching again.
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingLayout.setDisplayViewLayer(0);
                setUp();
                loadData();
            }
        });
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle("履约记录");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {
            }
        });
        // The activity is passed for both constructor arguments; because it implements
        // RequestCallback, results come back to onSucc and onFail.
        presenter = new HonourRecordPresenter(this, this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // 请求列表数据
        presenter.getRepayments(GET_REPAYMENTS);
    }

    @Override
    public void refreshView() {

    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {

    }

    @Override
    public void onSucc(int what, Object data) {
        // The progress dialog comes from BaseActivity and is dismissed on every result, whether or
        // not it was shown for this request.
        dialog.dismiss();
        if (what == GET_REPAYMENTS) {
            mLoadingLayout.setDisplayViewLayer(4);
            RepaymentsEntity entity = (RepaymentsEntity) data;
            // 头部数据
            tvRate.setText(entity.getRate());
            tvRateDesc.setText(entity.getRateDesc());
            tvPaymentsDesc.setText(entity.getRepaymentsDesc());
            // 还款记录
            List<RepaymentEntityWrapp> entityWrapps = new ArrayList<>();
            for (RepaymentsEntity.RepaymentsBean bean : entity.getRepayments()) {
                entityWrapps.add(new RepaymentEntityWrapp(0, bean.getTime()));
                for (RepaymentsEntity.RepaymentsBean.ItemBean itemBean : bean.getItem()) {
                    entityWrapps.add(new RepaymentEntityWrapp(1, itemBean));
                }
            }
            // A new layout manager and adapter are created on each success, so a reload replaces
            // the whole list rather than appending to it.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvPayments.setLayoutManager(layoutManager);

            HonourRecordAdapter adapter = new HonourRecordAdapter(context, entityWrapps);
            rvPayments.setAdapter(adapter);
        }
    }

    @Override
    public void onFail(int what, String message) {
        // On failure the message is toasted and layer 2 is shown; tapping the loading layout then
        // retries through setUp and loadData.
        dialog.dismiss();
        UITools.toastShowShort(this, message);
        mLoadingLayout.setDisplayViewLayer(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload happens only when both the request code and RESULT_OK match. The progress
        // dialog is shown here because this path does not switch the loading layer back to 0.
        if (requestCode == REQUEST_UPDATE && resultCode == RESULT_OK) {
            dialog.show();
            presenter.getRepayments(GET_REPAYMENTS);
        }
    }

    /**
     * 再试一次
     */
    @Override
    public void onErrorRepeat() {

    }

    /**
     * 网络出错重试
     */
    @Override
    public void onNoNetworkRepeat() {

    }
}
