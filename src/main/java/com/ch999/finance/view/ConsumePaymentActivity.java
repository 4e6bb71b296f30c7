/*
 * Shows the orders billed in one month, given as "year" and "month" intent extras. setUp
 * constructs ConsumePaymentPresenter, which sets mPresenter during construction, so onCreate can
 * only call getMonthPayment after setUp returns. The presenter replies through
 * bindMonthPaymentData, which hands the orders to the inner adapter and shows layer 4, or through
 * showError, which shows layer 2. Each row shows order number, amount, product and repayment
 * state, and tapping it opens PaymentDetailActivity with the order's id.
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
import com.ch999.finance.contract.ConsumePaymentContract;
import com.ch999.finance.data.ConsumePaymentEntity;
import com.ch999.finance.model.ConsumePaymentModel;
import com.ch999.finance.presenter.ConsumePaymentPresenter;
import com.ch999.finance.util.MyUtil;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;

/**
 * 月账单
 */
public class ConsumePaymentActivity extends BaseActivity implements ConsumePaymentContract.IConsumePaymentView
        , LoadingLayoutConfig.IOnLoadingRepeat {
    /**
     * Keys under which callers put the year and month strings for this activity.
     */
    public static final String PARAM_KEY_YEAR = "year";
    public static final String PARAM_KEY_MONTH = "month";

    private MDToolbar mToolbar;
    private LoadingLayout mLoadingLayout;
    private RecyclerView mPaymentList;

    private ConsumePaymentListAdapter mAdapter;

    private ConsumePaymentContract.IConsumePaymentPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_payment);
        findViewById();
        setUp();

        // getStringExtra gives null for a missing key, and that null is passed on to the presenter
        // unchanged.
        mPresenter.getMonthPayment(getIntent().getStringExtra(PARAM_KEY_YEAR),
                getIntent().getStringExtra(PARAM_KEY_MONTH));
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mPaymentList = (RecyclerView) findViewById(R.id.payment_list);
    }

    @Override
    public void setUp() {
        // the presenter registers itself through setPresenter
        new ConsumePaymentPresenter(this, new ConsumePaymentModel(this));

        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        // The title is built from the month extra, so a month of "3" gives "3月账单".
        mToolbar.setMainTitle(getIntent().getStringExtra(PARAM_KEY_MONTH) + "月账单");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
        mPaymentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts without data and is filled only when bindMonthPaymentData is called.
        mPaymentList.setAdapter(mAdapter = new ConsumePaymentListAdapter());
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setPresenter(ConsumePaymentContract.IConsumePaymentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    @Override
    public void showError() {
        mLoadingLayout.setDisplayViewLayer(2);
    }

    @Override
    public void bindMonthPaymentData(ConsumePaymentEntity paymentEntity) {
        mAdapter.setData(paymentEntity.getOrders());
        mLoadingLayout.setDisplayViewLayer(4);
    }

    /**
     * Row adapter on RecyclerViewAdapterCommon: preSetUp picks the row layout, bindItemData fills
     * one row and bindItemEvent attaches its click.
     */
    private class ConsumePaymentListAdapter extends RecyclerViewAdapterCommon<ConsumePaymentEntity.OrdersBean> {
        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_payment_list);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final ConsumePaymentEntity.OrdersBean itemEntity, int position) {
            TextView orderId, amount, paymentDetail, product;
            // The variable names, not the view ids, tell what each view shows: the order number
            // goes into the view with id amount and the amount into left_date.
            orderId = (TextView) holder.getComponentView(R.id.amount);
            amount = (TextView) holder.getComponentView(R.id.left_date);
            product = (TextView) holder.getComponentView(R.id.product);
            paymentDetail = (TextView) holder.getComponentView((R.id.payment_detail));

            orderId.setText("订单号：" + itemEntity.getPlatOrderNo());
            amount.setText(getString(R.string.priceicon) + itemEntity.getAmount());
            product.setText("商品：" + itemEntity.getPlatGoodsName());

            // Only status 2 shows progress; every other status code shows the paid-off text.
            if(itemEntity.getStatusCode() == 2) {
                // 状态为2时显示还款进度，否则显示已还清
                String paymentProcess = itemEntity.getStatusCodeDes() + " " + itemEntity.getPayedPeriods()+"/"+itemEntity.getPeriodsCode();
                // For a description of 还款中 with 3 of 12 periods the text is "还款中 3/12", so the
                // start is 2+1=3 and the end is 5; a description without 中 gives start 0.
                paymentDetail.setText(MyUtil.changeTextColor(paymentProcess
                        , getResources().getColor(R.color.es_r)
                        , paymentProcess.indexOf("中") + 1
                        , paymentProcess.indexOf("/")));
            } else {
                paymentDetail.setText("已还清");
            }
        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final ConsumePaymentEntity.OrdersBean itemEntity, int position) {
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(ConsumePaymentActivity.this, PaymentDetailActivity.class);
                    // The order's id is passed under the key "order_id".
                    i.putExtra("order_id", itemEntity.getId());
                    startActivity(i);
                }
            });
        }
    }
}
