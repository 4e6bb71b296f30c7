/*
 * Lists the per-order repayment breakdown for the year and month passed as Intent extras. Setup
 * follows the same order as the summary screen: layout, view lookup, presenter creation, then the
 * request. The presenter must register itself through setPresenter before onCreate calls it.
 * bindRepaymentSubsidiaryData hands the returned list to the inner adapter, which draws one row
 * per entity. Tapping a row opens PaymentDetailActivity with that row's id under the key
 * "order_id".
 */
package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.finance.R;
import com.ch999.finance.common.RecyclerViewAdapterCommon;
import com.ch999.finance.common.RecyclerViewHolderCommon;
import com.ch999.finance.contract.RepaymentSubsidiaryContract;
import com.ch999.finance.data.RepaymentSubsidiaryEntity;
import com.ch999.finance.model.RepaymentSubsidiaryModel;
import com.ch999.finance.presenter.RepaymentSubsidiaryPresenter;
import com.ch999.finance.util.MyUtil;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;

import java.util.ArrayList;

/**
 * Description: 还款明细
 */
public class RepaymentSubsidiaryActivity extends BaseActivity implements RepaymentSubsidiaryContract.IRepaymentSubsidiaryView, LoadingLayoutConfig.IOnLoadingRepeat {
    // 年传参KEY
    public static final String PARAM_KEY_YEAR = "year";
    // 月传参KEY
    public static final String PARAM_KEY_MONTH = "month";
    // 标题栏
    private MDToolbar mToolbar;
    private LoadingLayout mLoadingLayout;
    private RecyclerView mRepaymentList;
    // P层
    private RepaymentSubsidiaryContract.IRepaymentSubsidiaryPresenter mPresenter;
    // 适配器
    private RepaymentSubsidiaryAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_subsidiary);
        findViewById();
        setUp();
        // Missing extras arrive here as null; the request is sent once per creation.
        mPresenter.getRepaymentSubsidiary(getIntent().getStringExtra(PARAM_KEY_YEAR), getIntent().getStringExtra(PARAM_KEY_MONTH));
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mRepaymentList = (RecyclerView) findViewById(R.id.payment_list);
    }

    @Override
    public void setUp() {
        // 实例化P层
        new RepaymentSubsidiaryPresenter(this, new RepaymentSubsidiaryModel(this));
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // 设置toolbar
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle("还款明细");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {
            }
        });
        // 设置recyclerview
        mRepaymentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is kept in mAdapter so that bindRepaymentSubsidiaryData can pass it data
        // later; it starts with no items.
        mRepaymentList.setAdapter((mAdapter = new RepaymentSubsidiaryAdapter()));
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onErrorRepeat() {
    }

    @Override
    public void onNoNetworkRepeat() {
    }

    @Override
    public void setPresenter(RepaymentSubsidiaryContract.IRepaymentSubsidiaryPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void bindRepaymentSubsidiaryData(ArrayList<RepaymentSubsidiaryEntity> entity) {
        // The list goes straight to the adapter, and the loading layout switches layer only after
        // the data is set.
        mAdapter.setData(entity);
        mLoadingLayout.setDisplayViewLayer(4);
    }

    // 内部类，适配器
    private class RepaymentSubsidiaryAdapter extends RecyclerViewAdapterCommon<RepaymentSubsidiaryEntity> {
        @Override
        protected void preSetUp() {
            // Called by the common adapter base to choose the row layout before any item is bound.
            setLayoutResId(R.layout.item_subsidiary_payment_list);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, RepaymentSubsidiaryEntity itemEntity, int position) {
            // The local names do not follow the ids: the view with id amount shows the order
            // number, and left_date shows the price.
            TextView orderId = (TextView) holder.getComponentView(R.id.amount);
            TextView amount = (TextView) holder.getComponentView(R.id.left_date);
            TextView product = (TextView) holder.getComponentView(R.id.product);
            TextView paymentProcess = (TextView) holder.getComponentView(R.id.payment_detail);
            TextView total = (TextView) holder.getComponentView(R.id.total);
            TextView totalDes = (TextView) holder.getComponentView(R.id.total_des);
            orderId.setText("订单号：" + itemEntity.getPlatOrderNo());
            // The price uses the priceicon string resource as its prefix, while the total below
            // uses a literal ¥.
            amount.setText(getString(R.string.priceicon) + itemEntity.getAmount());
            product.setText("商品：" + itemEntity.getPlatGoodsName());
            // Status code 2 shows the progress text with part of it coloured. The span starts
            // after "中" and ends before "/". For "还款中3/6", start is 3 and end is 4, which brackets
            // "3". The code assumes the text is not null and contains both characters; a missing
            // "中" gives start 0 and a missing "/" gives end -1.
            if(itemEntity.getStatusCode() == 2) {
                String process = itemEntity.getStatusProcessStr();
                paymentProcess.setText(MyUtil.changeTextColor(process, getResources().getColor(R.color.es_r), process.indexOf("中") + 1, process.indexOf("/")));
            } else {
                // Every status other than 2 is shown as fully repaid.
                paymentProcess.setText("已还清");
            }
            total.setText("¥" + itemEntity.getTotalPayed());
            // Visibility is set on every bind because row holders are reused, so a recycled row
            // could otherwise keep an earlier state.
            total.setVisibility(View.VISIBLE);
            totalDes.setText(itemEntity.getTotalPayedDes());
            totalDes.setVisibility(View.VISIBLE);
            if(position != getData().size()) {
                holder.getComponentView(R.id.bottom_divider).setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final RepaymentSubsidiaryEntity itemEntity, int position) {
            // itemEntity is final so the click handler captures this row's entity, and a tap opens
            // the payment detail for that row's id.
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(RepaymentSubsidiaryActivity.this, PaymentDetailActivity.class);
                    i.putExtra("order_id", itemEntity.getId());
                    startActivity(i);
                }
            });
        }
    }
}
