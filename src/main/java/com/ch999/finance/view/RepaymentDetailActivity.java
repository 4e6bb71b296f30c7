/*
 * Shows the repayment summary for one year and month, which arrive as Intent extras. onCreate
 * inflates the layout, looks up the views, builds the presenter and model in setUp, and then asks
 * the presenter for the data. setUp relies on the presenter's constructor calling setPresenter,
 * because mPresenter is assigned nowhere else and onCreate uses it on the very next line. The
 * presenter answers through bindRepaymentDetailData. That method fills the text views, colours the
 * status and makes the detail row open RepaymentSubsidiaryActivity with the same year and month.
 */
package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.finance.R;
import com.ch999.finance.contract.RepaymentDetailContract;
import com.ch999.finance.data.RepaymentDetailEntity;
import com.ch999.finance.model.RepaymentDetailModel;
import com.ch999.finance.presenter.RepaymentDetailPresenter;
import com.ch999.finance.util.MyUtil;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;

/**
 * Description: 还款详情
 */
public class RepaymentDetailActivity extends BaseActivity implements RepaymentDetailContract.IRepaymentDetailView, LoadingLayoutConfig.IOnLoadingRepeat {
    // 年传参KEY
    public static final String PARAM_KEY_YEAR = "year";
    // 月传参KEY
    public static final String PARAM_KEY_MONTH = "month";
    // 标题栏
    private MDToolbar mToolbar;
    /**
     * Status icon: blue tick when the pay status is 1, red tick for any other value.
     */
    private ImageView ivicon;
    private LoadingLayout mLoadingLayout;
    private TextView mAmount;
    private TextView mAmountDetail;
    private TextView mStatus;
    private TextView mBillCount;
    private TextView mBankNum;
    private TextView mDate;
    private LinearLayout mRepaymentDetailLayout;
    // P层
    private RepaymentDetailContract.IRepaymentDetailPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_detail);
        // Must run before setUp, which uses mLoadingLayout and mToolbar and would hit null fields
        // otherwise.
        findViewById();
        setUp();
        // getStringExtra returns null for a missing extra, and that null is passed to the
        // presenter unchanged.
        mPresenter.getRepaymentDetail(getIntent().getStringExtra(PARAM_KEY_YEAR), getIntent().getStringExtra(PARAM_KEY_MONTH));
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mAmount = (TextView) findViewById(R.id.amount);
        mAmountDetail = (TextView) findViewById(R.id.amount_detail);
        mStatus = (TextView) findViewById(R.id.status);
        mBillCount = (TextView) findViewById(R.id.bill_count);
        mBankNum = (TextView) findViewById(R.id.bank_num);
        mDate = (TextView) findViewById(R.id.date);
        mRepaymentDetailLayout = (LinearLayout) findViewById(R.id.detail_layout);
        ivicon = (ImageView) findViewById(R.id.ivicon);
    }

    @Override
    public void setUp() {
        // 实例化P层
        new RepaymentDetailPresenter(this, new RepaymentDetailModel(this));
        // The loading layout is prepared and given its retry listener before the request goes out.
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // 设置toolbar
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle("还款详情");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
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
    public void refreshView() {
    }

    /**
     * Both retry callbacks are empty, so a retry on the error or no-network layer issues no new
     * request.
     */
    @Override
    public void onErrorRepeat() {
    }

    @Override
    public void onNoNetworkRepeat() {
    }

    @Override
    public void setPresenter(RepaymentDetailContract.IRepaymentDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void bindRepaymentDetailData(RepaymentDetailEntity entity) {
        mAmount.setText(entity.getAmount());
        mAmountDetail.setText(entity.getAmountDes());
        // Pay status 1 selects the blue colour, and every other value, including unknown codes,
        // selects red.
        mStatus.setTextColor(entity.getPayStatus() == 1 ? getResources().getColor(R.color.es_bl) : getResources().getColor(R.color.es_r));
        ivicon.setImageResource(entity.getPayStatus() == 1 ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_red);
        mStatus.setText(entity.getPayStatusDes());
        // With an order count of 3 this builds "共3个账单". Start 1 and end indexOf("个") = 2 bracket
        // the digits. With 12 the bounds become 1 and 3.
        String count = "共" + entity.getOrderNum() + "个账单";
        mBillCount.setText(MyUtil.changeTextColor(count, getResources().getColor(R.color.es_bl), 1, count.indexOf("个")));
        mBankNum.setText(entity.getPayBankNoNameStr());
        mDate.setText(entity.getPayDate());
        mLoadingLayout.setDisplayViewLayer(4);
        // Each call replaces the previous listener, so a repeated bind still opens the breakdown
        // only once per tap.
        mRepaymentDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RepaymentDetailActivity.this, RepaymentSubsidiaryActivity.class);
                // Forwards the extras this activity received, null included, under the breakdown
                // screen's own keys.
                i.putExtra(RepaymentSubsidiaryActivity.PARAM_KEY_MONTH, getIntent().getStringExtra(PARAM_KEY_MONTH));
                i.putExtra(RepaymentSubsidiaryActivity.PARAM_KEY_YEAR, getIntent().getStringExtra(PARAM_KEY_YEAR));
                startActivity(i);
            }
        });
    }
}
