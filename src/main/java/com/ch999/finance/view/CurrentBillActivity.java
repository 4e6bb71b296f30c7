/*
 * Shows one bill, either the current one or a past one, chosen by the isNowMonth intent extra
 * (default 1). The presenter fills the view through bindCurrentBillInfo, which sets the title,
 * amount and tips, picks the empty, content or error layer, and hands the payments to the inner
 * PaymentListAdapter. For the current bill every payment starts selected in checkedBeans, and the
 * checkboxes toggle entries in that map. The refund button sends the selected ids to
 * InitiativePaymentActivity. A successful payment reloads the bill with the same isNowMonth value.
 */
package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.activity.ActivityCollector;
import com.ch999.finance.common.RecyclerViewAdapterCommon;
import com.ch999.finance.common.RecyclerViewHolderCommon;
import com.ch999.finance.contract.CurrentBillContract;
import com.ch999.finance.data.CurrentBillEntity;
import com.ch999.finance.model.CurrentBillModel;
import com.ch999.finance.presenter.CurrentBillPresenter;
import com.ch999.finance.util.MyUtil;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;

import java.util.HashMap;
import java.util.Map;

public class CurrentBillActivity extends BaseActivity implements CurrentBillContract.ICurrentBillView, LoadingLayoutConfig.IOnLoadingRepeat {


    private CurrentBillContract.ICurrentBillPresenter mPresenter;


    public static final String PARAM_TITLE = "title";

    private LoadingLayout mLoadingLayout;

    private MDToolbar mToolbar;

    private TextView mMonth;
    private TextView mAmount;
    private TextView mDeclaration;
    private RecyclerView mPaymentList;
    private PaymentListAdapter mAdapter;
    private LinearLayout llHint;
    private TextView tv_refund;
    /**
     * Selected payments keyed by payment id. It is rebuilt with every payment on each bind that
     * has payments, and it is read by the checkbox icons and the refund button.
     */
    Map<String, CurrentBillEntity.PaymentsBean> checkedBeans;
    /**
     * 1 shows the current bill with checkboxes, the refund button and the remaining or overdue
     * days; 0 shows a past bill without them.
     */
    private int isNowMonth;//1、0 当前的/历史的账单列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.es_gr3));
        setContentView(R.layout.activity_current_bill);
        findViewById();
        setUp();

        // The extra is read after setUp, so the presenter already exists when getCurrentBill is
        // called; mPresenter is assigned only through setPresenter.
        isNowMonth = getIntent().getIntExtra("isNowMonth", 1);
        mPresenter.getCurrentBill(isNowMonth);
        // Registered with ActivityCollector here and removed in onDestroy.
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
        mMonth = (TextView) findViewById(R.id.month);
        mAmount = (TextView) findViewById(R.id.amount);
        mDeclaration = (TextView) findViewById(R.id.declaration);
        mPaymentList = (RecyclerView) findViewById(R.id.list);
        llHint = (LinearLayout) findViewById(R.id.llHint);
        tv_refund = (TextView) findViewById(R.id.tv_refund);
        // The button is visible only when there are payments and isNowMonth is 1, so checkedBeans
        // has been built before this runs. The ids follow HashMap iteration order, not list order.
        tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] ids = new String[checkedBeans.size()];
                int i = 0;
                for (String key : checkedBeans.keySet()) {
                    ids[i] = key;
                    i++;
                }
                Intent intent = new Intent(context, InitiativePaymentActivity.class);
                intent.putExtra("flag", 0);
                intent.putExtra("ids", ids);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUp() {
        // The result is not kept here; mPresenter is only set through the setPresenter callback.
        new CurrentBillPresenter(this, new CurrentBillModel(this));
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle("账单");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });

        // The adapter starts empty and gets its rows from bindCurrentBillInfo.
        mPaymentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPaymentList.setAdapter(mAdapter = new PaymentListAdapter());

        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);

    }

    @Override
    public void refreshView() {

    }


    @Override
    public void setPresenter(CurrentBillContract.ICurrentBillPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void bindCurrentBillInfo(CurrentBillEntity entity) {
        // The refund button is hidden on each bind and shown again only for a current bill with
        // payments.
        tv_refund.setVisibility(View.GONE);
        // The empty layer needs the exact string "0.0" together with no payments; a value such as
        // "0" or "0.00" falls through to the content branch.
        if ("0.0".equals(entity.getLatelyMonthWaitPay()) && (entity.getPayments() == null || entity.getPayments().size() == 0)) {
            mLoadingLayout.setDisplayViewLayer(1);
        } else {
            if (entity.getPayments() != null && entity.getPayments().size() > 0) {
                // A new map on each bind means a reload, for example after paymentSuccess, selects
                // every payment again.
                checkedBeans = new HashMap<>();
                for (int i = 0; i < entity.getPayments().size(); i++) {
                    checkedBeans.put(entity.getPayments().get(i).getId(), entity.getPayments().get(i));
                }
            }
            // Full-width parentheses become ASCII ones, so "三月（账单）" is shown as "三月(账单)".
            mMonth.setText(entity.getTitle().replace("（", "(").replace("）", ")"));
            mAmount.setText(MyUtil.formatPrice(entity.getLatelyMonthWaitPay()));
            // When both tips are present they are joined with a comma and a line break; when only
            // tips2 is present the declaration text is left unchanged.
            if (!TextUtils.isEmpty(entity.getTips()) && !TextUtils.isEmpty(entity.getTips2())) {
                mDeclaration.setText(entity.getTips() + ",\n" + entity.getTips2());
            } else if (!TextUtils.isEmpty(entity.getTips())) {
                mDeclaration.setText(entity.getTips());
            }
            mLoadingLayout.setDisplayViewLayer(4);
            if (entity.getPayments() != null && entity.getPayments().size() > 0) {
                mPaymentList.setVisibility(View.VISIBLE);
                llHint.setVisibility(View.GONE);
                mAdapter.setData(entity.getPayments());
                if (isNowMonth == 1) {
                    tv_refund.setVisibility(View.VISIBLE);
                }
            } else {
                llHint.setVisibility(View.VISIBLE);
                mPaymentList.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void paymentSuccess(String userMsg) {
        // After a payment the bill is fetched again with the same isNowMonth, which rebuilds the
        // selection.
        UITools.toastShowShort(context, userMsg);
        mPresenter.getCurrentBill(isNowMonth);
    }

    @Override
    public void showError() {
        mLoadingLayout.setDisplayViewLayer(2);
    }

    @Override
    public void showResposeMsg(String msg) {
        UITools.toastShowShort(context, msg);
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    /**
     * Renders one payment row and wires the row click and the checkbox toggle, both of which
     * depend on the outer checkedBeans and isNowMonth.
     */
    private class PaymentListAdapter extends RecyclerViewAdapterCommon<CurrentBillEntity.PaymentsBean> {

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_payment_list);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final CurrentBillEntity.PaymentsBean item, int position) {
            TextView amount = (TextView) holder.getComponentView(R.id.amount);
            TextView leftDate = (TextView) holder.getComponentView(R.id.left_date);
            TextView product = (TextView) holder.getComponentView(R.id.product);
            ImageView ivCheckbox = (ImageView) holder.getComponentView(R.id.ivCheckbox);
            TextView paymentProcess = (TextView) holder.getComponentView(R.id.payment_detail);
            TextView tvlhPrice = (TextView) holder.getComponentView(R.id.tvlhPrice);
            TextView tvlhService = (TextView) holder.getComponentView(R.id.tvlhService);
            if (isNowMonth == 1) {
                ivCheckbox.setVisibility(View.VISIBLE);
            } else {
                ivCheckbox.setVisibility(View.GONE);
            }
            if (item.isFreeBagFlag()) {
                tvlhPrice.setVisibility(View.VISIBLE);
                tvlhService.setVisibility(View.VISIBLE);
                tvlhPrice.setText(item.getFreeBagDes());
                tvlhService.setText(item.getFreeBagFlagDes());
            } else {
                tvlhPrice.setVisibility(View.GONE);
                tvlhService.setVisibility(View.GONE);
            }
            paymentProcess.setVisibility(View.GONE);
            amount.setText("¥" + item.getAmount());
            String strLeftDays;
            // A positive overdue count wins over the remaining days, giving "逾期3天" rather than
            // "剩余N天".
            if (item.getOverDueDays() > 0) {
                strLeftDays = "逾期" + item.getOverDueDays() + "天";

            } else {
                strLeftDays = "剩余" + item.getRestDays() + "天";
            }
            if (isNowMonth == 0) {//历史账单不显示逾期
                leftDate.setVisibility(View.GONE);
            } else {
                // Both prefixes are two characters long, so coloring from index 2 up to the index
                // of "天" colors only the number; for "逾期3天" that is indices 2 to 3, the "3".
                leftDate.setText(MyUtil.changeTextColor(strLeftDays, getResources().getColor(R.color.es_r), 2, strLeftDays.indexOf("天")));
            }
            // The period is shown in brackets before the goods name, e.g. "[第3期]" followed by the
            // name.
            product.setText("[第" + item.getPeriod() + "期]" + item.getGoodsName());
            // The icon reflects whether the payment's id is in checkedBeans, so toggling only has
            // to change the map and redraw.
            if (checkedBeans.containsKey(item.getId())) {
                ivCheckbox.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_select_active));
            } else {
                ivCheckbox.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_select_disabled));
            }
        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final CurrentBillEntity.PaymentsBean item, int position) {
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap opens the payment detail for the installment order, not for the
                    // payment id used in the selection.
                    Intent i = new Intent(CurrentBillActivity.this, PaymentDetailActivity.class);
                    i.putExtra("order_id", item.getInstallmentOrderId());
                    startActivity(i);
                }
            });
            holder.getComponentView(R.id.ivCheckbox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing the last selected entry greys out the refund button and makes it
                    // non-clickable; any remaining selection keeps it red and clickable.
                    if (checkedBeans.containsKey(item.getId())) {
                        checkedBeans.remove(item.getId());
                        if (checkedBeans.size() == 0) {
                            tv_refund.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                            tv_refund.setClickable(false);
                        } else {
                            tv_refund.setBackgroundResource(R.drawable.bg_corner_red);
                            tv_refund.setClickable(true);
                        }
                        // A full redraw is needed because the checkbox icons are set only in
                        // bindItemData.
                        notifyDataSetChanged();
                    } else {
                        checkedBeans.put(item.getId(), item);
                        if (checkedBeans.size() == 0) {
                            tv_refund.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                            tv_refund.setClickable(false);
                        } else {
                            tv_refund.setBackgroundResource(R.drawable.bg_corner_red);
                            tv_refund.setClickable(true);
                        }
                        notifyDataSetChanged();
                    }

                }
            });

        }
    }
}
