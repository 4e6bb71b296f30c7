/*
 * Shows the result of a repayment, based on intent extras set by the screen that starts it.
 * onCreate records its own start time, finds the views, and then runs setUp. setUp reads flag,
 * hint, an optional RefundresultEntity under EXTRACT and a click time under EXTRACT_TIME, and
 * picks one of three displays: failure, success, or a block with two timestamps. The buttons
 * either close this screen, call ActivityCollector.finishAll before closing, or open the chat
 * route.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.activity.ActivityCollector;
import com.ch999.finance.data.RefundresultEntity;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;

import java.text.SimpleDateFormat;

public class RefundResultActivity extends BaseActivity implements View.OnClickListener {
    private MDToolbar mToolbar;
    private ImageView ivIcon;
    private TextView tvStatus;
    private TextView tvHint, tvTry, tvReturn, tvKefu, tvOnClickTime, tvLoadinigTime;
    private LinearLayout llRefundresultFaile, llRefundresultSuccess;
    /**
     * Defaults to 0 when the extra is absent, so a missing flag shows the failure display; any
     * value other than 0 or 1 shows the timestamp block.
     */
    private int flag;//1 表示扣款成功 0 表示扣款失败
    private String hint;
    /**
     * Millisecond timestamps: the click time taken from the intent, and this activity's creation
     * time.
     */
    private long mOnClickTimeTime, mstartTime;
    public static final String EXTRACT = "EXTRACT";
    public static final String EXTRACT_TIME = "time";
    private RefundresultEntity refundresultEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refundresult);
        // Taken before setUp, which may format it as the second timestamp.
        mstartTime = System.currentTimeMillis();
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.es_gr3));
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvHint = (TextView) findViewById(R.id.tvHint);
        tvTry = (TextView) findViewById(R.id.tvTry);
        tvReturn = (TextView) findViewById(R.id.tvReturn);
        tvKefu = (TextView) findViewById(R.id.tvKefu);
        tvOnClickTime = (TextView) findViewById(R.id.tv_time_start);
        tvLoadinigTime = (TextView) findViewById(R.id.tv_time_loading);
        llRefundresultFaile = (LinearLayout) findViewById(R.id.ll_Refundresult_fail);
        llRefundresultSuccess = (LinearLayout) findViewById(R.id.ll_ll_Refundresult_success);
        tvTry.setOnClickListener(this);
        tvReturn.setOnClickListener(this);
        tvKefu.setOnClickListener(this);
        // tv_return is a separate view from tvReturn, but its clicks go through the same branch
        // logic in onClick.
        findViewById(R.id.tv_return).setOnClickListener(this);
    }

    @Override
    public void setUp() {
        flag = getIntent().getIntExtra("flag", 0);
        hint = getIntent().getStringExtra("hint");
        if (getIntent().hasExtra(EXTRACT))
            refundresultEntity = getIntent().getParcelableExtra(EXTRACT);
        // A missing extra gives 0, which formats as the start of the epoch in the device time
        // zone.
        mOnClickTimeTime = getIntent().getLongExtra(EXTRACT_TIME, 0);
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle("还款结果");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });

        if (flag == 0) {
            llRefundresultFaile.setVisibility(View.VISIBLE);
            llRefundresultSuccess.setVisibility(View.GONE);
            ivIcon.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_pay_failed));
            tvStatus.setText("扣款失败");
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(hint);
            tvTry.setVisibility(View.VISIBLE);
            tvKefu.setVisibility(View.VISIBLE);
        } else if (flag == 1) {
            // Success reuses the same visible block as failure; it swaps the icon and text and
            // hides the hint, retry and service views.
            llRefundresultFaile.setVisibility(View.VISIBLE);
            llRefundresultSuccess.setVisibility(View.GONE);
            ivIcon.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_pay_succed));
            tvStatus.setText("扣款成功");
            tvHint.setVisibility(View.GONE);
            tvTry.setVisibility(View.GONE);
            tvKefu.setVisibility(View.GONE);
        } else {
            llRefundresultFaile.setVisibility(View.GONE);
            llRefundresultSuccess.setVisibility(View.VISIBLE);
            // The entity's submit and bank times are used when it is present; otherwise the local
            // click time and the creation time are formatted.
            if (refundresultEntity != null) {
                tvOnClickTime.setText(refundresultEntity.getSubmitTime());
                tvLoadinigTime.setText(refundresultEntity.getBankTime());
            } else {
                // Formats as year-month-day followed by hour:minute:second on a 24-hour clock.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tvOnClickTime.setText(df.format(mOnClickTimeTime));
                tvLoadinigTime.setText(df.format(mstartTime));
            }

        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tvTry) {
            // Retry simply closes this screen, returning to the screen beneath it.
            finish();
        } else if (viewId == R.id.tvReturn) {
            // finishAll runs before finish, so this activity also closes whether or not the
            // collector tracks it.
            ActivityCollector.finishAll();
            finish();
        } else if (viewId == R.id.tvKefu) {
            ACRouters.open(context, RoutersAction.CHAT);
        } else if (viewId == R.id.tv_return) {
            ActivityCollector.finishAll();
            finish();
        }
    }
}
