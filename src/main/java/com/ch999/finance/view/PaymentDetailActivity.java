/*
 * Shows one installment bill. The screen asks its presenter for the detail of the order id passed
 * in the intent. The presenter answers through bindPaymentDetailData, which switches the loading
 * layout to a content layer, or through showRequestError, which switches it to an error layer.
 * Binding fills the header text, keeps two ids for the two click targets, decides whether the
 * early-settlement button and hint appear, and hands the installment list to an inner RecyclerView
 * adapter that greys out paid periods. The activity registers itself with ActivityCollector for as
 * long as it exists.
 */
package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.activity.ActivityCollector;
import com.ch999.finance.common.RecyclerViewAdapterCommon;
import com.ch999.finance.common.RecyclerViewHolderCommon;
import com.ch999.finance.contract.PaymentDetailContract;
import com.ch999.finance.data.PaymentDetailEntity;
import com.ch999.finance.model.PaymentDetailModel;
import com.ch999.finance.presenter.PaymentDetailPresenter;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

public class PaymentDetailActivity extends BaseActivity implements PaymentDetailContract.IPaymentDetailView, LoadingLayoutConfig.IOnLoadingRepeat {

    private PaymentDetailContract.IPaymentDetailPresenter mPresenter;
    private LoadingLayout mLoadingLayout;
    private MDToolbar mToolbar;
    private RelativeLayout mTopArea;
    private TextView mPaymentName;
    private TextView mPaymentDate;
    private TextView mPaymentId;
    private TextView mPrincipalAmount;
    private TextView mServiceAmount;
    private TextView mTotalAmount;
    private TextView mPaidAmount;
    private RecyclerView mPaymentList;
    private PaymentDetailListAdapter mAdapter;
    /**
     * Intent extra key under which callers pass the id that onCreate forwards to getPaymentDetail.
     */
    public static final String PARAM_KEY_ORDER_ID = "order_id";
    private TextView tv_settle;
    private TextView tv_settleHint;
    /**
     * Entity id from the last bind, sent as the orderId extra when the settle button opens
     * InitiativePaymentActivity.
     */
    private String mId;
    /**
     * Platform order id from the last bind, sent as orderid to the order route when the top area
     * is tapped. Both ids stay null until data has been bound.
     */
    private String mOrderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.es_gr3));
        // Views must be looked up before setUp, because setUp configures the toolbar, the list and
        // the click listeners on them.
        findViewById();
        setUp();
        // mPresenter is assigned nowhere but setPresenter, so it has to be set by the time setUp
        // returns, or this request throws a NullPointerException.
        mPresenter.getPaymentDetail(getIntent().getStringExtra(PARAM_KEY_ORDER_ID));
        // Paired with removeActivity in onDestroy, so the collector holds this activity only while
        // it exists.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void findViewById() {
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mTopArea = (RelativeLayout) findViewById(R.id.top_area);
        mPaymentName = (TextView) findViewById(R.id.payment_name);
        mPaymentDate = (TextView) findViewById(R.id.payment_date);
        mPaymentId = (TextView) findViewById(R.id.payment_id);
        mPrincipalAmount = (TextView) findViewById(R.id.principal_amount);
        mServiceAmount = (TextView) findViewById(R.id.service_amount);
        mTotalAmount = (TextView) findViewById(R.id.total_amount);
        mPaidAmount = (TextView) findViewById(R.id.paid_amount);
        mPaymentList = (RecyclerView) findViewById(R.id.payment_list);
        tv_settle = (TextView) findViewById(R.id.tv_settle);
        tv_settleHint = (TextView) findViewById(R.id.tv_settleHint);
    }

    @Override
    public void setUp() {
        // The new presenter is not kept here; the activity receives its reference through
        // setPresenter.
        new PaymentDetailPresenter(this, new PaymentDetailModel(this));
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle("账单详情");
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
        // The adapter starts empty and is filled later by bindPaymentDetailData.
        mPaymentList.setAdapter(mAdapter = new PaymentDetailListAdapter());
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        mTopArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Reads mOrderId at click time, so a tap before any data arrives sends a null
                // order id.
                bundle.putString("orderid", mOrderId);
                bundle.putString("payType", "1");
                ACRouters.open(context, RoutersAction.ORDER, bundle);
            }
        });
        tv_settle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InitiativePaymentActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("orderId", mId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void bindPaymentDetailData(PaymentDetailEntity paymentDetailEntity) {
        //设置是否展示主动结清
        if (paymentDetailEntity.isAheadSettlementFlag()) {
            // The button and the hint share one flag, so the hint never shows without the button.
            // When shown, the hint text comes from getFreebagFlagDes.
            tv_settle.setVisibility(View.VISIBLE);
            tv_settleHint.setVisibility(View.VISIBLE);
            tv_settleHint.setText(paymentDetailEntity.getFreebagFlagDes());
        } else {
            tv_settle.setVisibility(View.GONE);
            tv_settleHint.setVisibility(View.GONE);
        }
        // These two ids feed the top-area and settle click handlers set up in setUp.
        mOrderId = paymentDetailEntity.getPlatOrderId();
        mId = paymentDetailEntity.getId();
        mPaymentName.setText(paymentDetailEntity.getPlatGoodsName());
        mPaymentDate.setText(paymentDetailEntity.getCreateTime());
        mPaymentId.setText("订单号：" + paymentDetailEntity.getPlatOrderNo());
        mPrincipalAmount.setText(paymentDetailEntity.getPrincipalAmount());
        // Interest and service fee are shown as one figure. Both strings must parse as doubles or
        // Double.valueOf throws; for example "1.50" and "2.25" sum to 3.75 before
        // Tools.valueFormat formats it.
        mServiceAmount.setText(Tools.valueFormat(Double.valueOf(paymentDetailEntity.getAccrualAmount()) + Double.valueOf(paymentDetailEntity.getServiceAmount())));
        mTotalAmount.setText(paymentDetailEntity.getTotal());
        // Builds the paid and outstanding sentence; for example, pay 300 and unpay 700 give
        // 已还300元，待还700元.
        mPaidAmount.setText("已还" + paymentDetailEntity.getPayAmount() + "元，待还" + paymentDetailEntity.getUnpayAmount() + "元");
        mAdapter.setData(paymentDetailEntity.getInstallmentPayments());
        // Layer 4 is used after a successful bind, in contrast to layer 1 on request errors.
        mLoadingLayout.setDisplayViewLayer(4);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setPresenter(PaymentDetailContract.IPaymentDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    @Override
    public void showRequestError(String msg) {
        UITools.toastShowShort(context, msg);
        // Switches to layer 1 after toasting the message, so a failed load ends on that layer
        // rather than on the content layer.
        mLoadingLayout.setDisplayViewLayer(1);
    }

    /**
     * Adapter for the installment rows. Each row shows the period, the amount prefixed with the
     * priceicon string, and the paid-date text.
     */
    private class PaymentDetailListAdapter extends RecyclerViewAdapterCommon<PaymentDetailEntity.InstallmentPaymentsBean> {

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_payment_detail);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final PaymentDetailEntity.InstallmentPaymentsBean itemEntity, int position) {
            TextView id = (TextView) holder.getComponentView(R.id.id);
            TextView amount = (TextView) holder.getComponentView(R.id.amount);
            TextView paidDate = (TextView) holder.getComponentView(R.id.paid_date);
            id.setText(itemEntity.getPeriod());
            amount.setText(getString(R.string.priceicon) + itemEntity.getAmount());
            paidDate.setText(itemEntity.getIsPayedDateStr());
            //根据是否已还设置颜色
            if (itemEntity.isPayed()) {
                // Paid periods draw the amount and date in font_gray, while unpaid ones use
                // font_dark for the amount and es_bl for the date. Both branches set both colors
                // because a recycled holder keeps whatever color was last applied.
                amount.setTextColor(getResources().getColor(R.color.font_gray));
                paidDate.setTextColor(getResources().getColor(R.color.font_gray));
            } else {
                amount.setTextColor(getResources().getColor(R.color.font_dark));
                paidDate.setTextColor(getResources().getColor(R.color.es_bl));
            }

        }
    }
}
