/*
 * Shows the credit account home screen and sends the user on to its sub-screens. Each onResume,
 * and each bus event with the refresh action, asks the presenter for stage info. The presenter
 * answers through initData with a PririlixStageEntity, or through onFail. initData fills the
 * amount texts and the circle, stores mAllinBindFlag and builds the rows that OperationAdapter
 * binds. The adapter reads that flag both when it binds a row and when a row is clicked. setUp
 * must run in onCreate, because creating the presenter there is what sets mPresenter before
 * onResume first uses it.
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
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.activity.AllinCheckActivity;
import com.ch999.finance.activity.AuthManageActivity;
import com.ch999.finance.activity.BankCardInfoActivity;
import com.ch999.finance.common.RecyclerViewAdapterCommon;
import com.ch999.finance.common.RecyclerViewHolderCommon;
import com.ch999.finance.contract.StageHomeContract;
import com.ch999.finance.customize.CircleStrokeView;
import com.ch999.finance.data.PririlixStageEntity;
import com.ch999.finance.model.StageHomeModel;
import com.ch999.finance.presenter.StageHomePresenter;
import com.ch999.util.BaseInfo;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.github.mzule.activityrouter.annotation.Module;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * desc: 白条首页
 */
@Module("finance")
@Router({"https://m.shop.example/baitiao",
        "https://test2.shop.example/m/account",
        "https://account.shop.example/m/account",
        "http://account.shop.example/m/account",
        "baitiao"})
public class StageHomeActivity extends BaseActivity implements StageHomeContract.IPririlixStageView, LoadingLayoutConfig.IOnLoadingRepeat {
    // Each row carries one of these flags as its key. The click handler compares the flag with
    // equals to pick the screen to open.
    private static final String TRANSITION_BANK_ACTIVE = "bank_active";
    private static final String TRANSITION_CURRENT_BILL = "current_bill";
    private static final String TRANSITION_NEXT_BILL = "next_bill";
    private static final String TRANSITION_ALL_BILL = "all_bill";
    private static final String TRANSITION_WHITE_BILL = "white_bill";
    private static final String TRANSITION_REPAYMENT_RECORD = "repayment_record";
    private static final String TRANSITION_BANK_CARD = "bank_card";
    private static final String TRANSITION_CREDIT_MANAGE = "credit_management";
    private static final String TRANSITION_CAPITAL_MANAGE = "capital_management";
    private static final String TRANSITION_AUTH_MANAGE = "authority_management";

    /* ui */
    private LoadingLayout mLoadingLayout;
    private MDToolbar mToolbar;
    private CircleStrokeView mCircleStroke;
    private RecyclerView mOperationList;
    private OperationAdapter mOperationListAdapter;
    private TextView mUsableAmount;
    private TextView mTotalAmount;


    /* data */
    private boolean mAllinBindFlag;// 是否已绑定


    /* presenter */
    private StageHomeContract.IPririlixStagePresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage_home);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.es_gr3));
        findViewById();
        // findViewById must come first, because setUp configures the views it looks up and would
        // otherwise work on null fields.
        setUp();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The data is fetched again every time the activity comes back to the front, including on
        // return from any screen started from the list.
        mPresenter.getStageInfo();
    }

    @Override
    public void findViewById() {
        mLoadingLayout = findViewById(R.id.loading_layout);
        mToolbar = findViewById(R.id.toolbar);
        mCircleStroke = findViewById(R.id.circle_stroke);
        mUsableAmount = findViewById(R.id.usable_amount);
        mTotalAmount = findViewById(R.id.total_amount);
        mOperationList = findViewById(R.id.operation_list);
    }

    // Creates the presenter before anything else so that mPresenter is assigned through
    // setPresenter. It then sets up the toolbar, the loading layout and the list.
    @Override
    public void setUp() {
        // the presenter hands itself back through setPresenter
        new StageHomePresenter(this, new StageHomeModel(this));

        //toolbar
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");

        mToolbar.setMainTitle("优品白条");
        // The back button closes this activity. The right-side click has no action.
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                StageHomeActivity.this.finish();
            }

            @Override
            public void onRigthClick() {

            }
        });


        // Registers this activity to receive the loading layout's retry callbacks.
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);

        // Rows run top to bottom in a single, non-reversed column.
        mOperationList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mOperationListAdapter = new OperationAdapter();
        mOperationList.setAdapter(mOperationListAdapter);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setPresenter(StageHomeContract.IPririlixStagePresenter presenter) {
        // This is the only place mPresenter is assigned. Both onResume and onPostEvent call it
        // without a null check.
        mPresenter = presenter;
    }

    @Subscribe
    public void onPostEvent(BusEvent busEvent) {
        // Only action 110041 triggers a fetch. Every other action is ignored.
        switch (busEvent.getAction()) {
            // refresh of the stage info
            case 110041:
                mPresenter.getStageInfo();
                break;
            default:
                break;


        }
    }


    @Override
    public void initData(PririlixStageEntity info) {

        // The usable amount is shown as the raw string it arrives as. The second text puts the
        // credit amount on one line and the own-payment percentage on the next.
        mUsableAmount.setText(info.getUsableAmount());
        mTotalAmount.setText("总额度：" + info.getCreditAmount() + "\n首付比例" + info.getOwnPaymentPer() + "%");
        // Data has arrived, so the loading layout switches to layer 4. The failure path uses layer
        // 2 instead.
        mLoadingLayout.setDisplayViewLayer(4);

        // The circle's sweep is usable divided by credit, so 3000 usable of 10000 credit gives
        // 0.3. Both strings must parse as floats, or parseFloat throws NumberFormatException.
        mCircleStroke.setSweepPercent(Float.parseFloat(info.getUsableAmount()) / Float.parseFloat(info.getCreditAmount()));

        ArrayList<OperationItem> optionData = new ArrayList<>();

        // The flag is stored before the rows are handed over, so the adapter sees the current
        // value when it binds and when it handles clicks.
        mAllinBindFlag = info.isAllinBindFlag();
        // The bank activation row is added only when the button flag is set. When it is added, it
        // is always at position 0.
        if (info.isAllinButtonFlag()
                ) {

            optionData.add(new OperationItem(info.getAllinButtonName(), info.getAllinBindDesc(),
                    TRANSITION_BANK_ACTIVE, false));
        }
        // Month titles are built from the month value; for example, 5 gives "5月待还". The detail
        // holds the amount string, which the adapter formats.
        optionData.add(new OperationItem(info.getLatelyMonth() + "月待还", info.getLatelyMonthWaitPay(), TRANSITION_CURRENT_BILL, false));
        optionData.add(new OperationItem(info.getLatelyNextMonth() + "月待还", info.getLatelyNextMonthWaitPay(), TRANSITION_NEXT_BILL,false));
        optionData.add(new OperationItem("全部待还", info.getAllWaitPay(), TRANSITION_ALL_BILL, false));
        // The white bill and bank card rows are the only rows with showLine set. For all other
        // rows the adapter hides the line view.
        optionData.add(new OperationItem("白条账单", "", TRANSITION_WHITE_BILL,true));
        optionData.add(new OperationItem("还款记录", "", TRANSITION_REPAYMENT_RECORD,false));
        optionData.add(new OperationItem("银行卡", "", TRANSITION_BANK_CARD,true));
        optionData.add(new OperationItem("信用管理", "", TRANSITION_CREDIT_MANAGE,false));
        optionData.add(new OperationItem("资金授权管理", "", TRANSITION_CAPITAL_MANAGE,false));

         // The finished list goes to the adapter, which creates one row per item in the order
         // added above.
         mOperationListAdapter.setData(optionData);


    }

    @Override
    public void onFail(String msg) {
        // The message is not shown. The loading layout just switches to layer 2.
        mLoadingLayout.setDisplayViewLayer(2);
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }


    /**
     * 功能区Item
     */
    private class OperationItem {
        /**
         * title and detail are the row's two texts. detail holds an amount, a descriptive text or
         * an empty string, and the adapter formats it differently for each case.
         */
        private String title;
        private String detail;
        private String transitionFlag;
        private boolean showLine = false;

        OperationItem(String title, String detail, String transitionFlag,boolean showline) {
            this.title = title;
            this.detail = detail;
            this.transitionFlag = transitionFlag;
            this.showLine = showline;
        }

    }

    /**
     * 功能区Adapter
     */
    private class OperationAdapter extends RecyclerViewAdapterCommon<OperationItem> {

        @Override
        protected void preSetUp() {
            // Every row inflates the same item_stage_operation layout.
            setLayoutResId(R.layout.item_stage_operation);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holderCommon, final OperationItem itemEntity, int position) {
            TextView title = holderCommon.getComponentView(R.id.title);
            TextView detail = holderCommon.getComponentView(R.id.detail);
            ImageView next = holderCommon.getComponentView(R.id.next);
            View line = holderCommon.getComponentView(R.id.line);
            // The line view is shown or removed per item, so a recycled row never keeps the
            // previous item's setting.
            if (itemEntity.showLine){
                line.setVisibility(View.VISIBLE);
            }else {
                line.setVisibility(View.GONE);
            }
            title.setText(itemEntity.title);
            // This branch handles text details, meaning empty or non-numeric ones. Text containing
            // "绑定新银行卡" uses color es_bl, and everything else uses font_dark.
            if (TextUtils.isEmpty(itemEntity.detail) || !Tools.isNumeric(itemEntity.detail)) {
                detail.setTextColor(itemEntity.detail.contains("绑定新银行卡") ? getResources().getColor(R.color.es_bl) : getResources().getColor(R.color.font_dark));
                detail.setText(itemEntity.detail);
                // When the card is already bound, the arrow is hidden on position 0, which is
                // where initData places the activation row.
                if (mAllinBindFlag && position == 0) {
                    next.setVisibility(View.GONE);
                } else {
                    next.setVisibility(View.VISIBLE);
                }
            } else {
                // This branch handles numeric amounts: zero shows in font_dark and any other value
                // in es_r. The text gets a "¥" prefix, so "120.5" shows as "¥120.5".
                detail.setTextColor(Double.valueOf(itemEntity.detail) == 0 ? getResources().getColor(R.color.font_dark) : getResources().getColor(R.color.es_r));
                detail.setText("¥" + itemEntity.detail);
            }
        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holderCommon, final OperationItem itemEntity, int position) {
            // The whole row is the click target, not only the arrow.
            holderCommon.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the card is already bound, tapping the activation row only shows its
                    // detail text through UITools.showMsg and opens nothing.
                    if (itemEntity.transitionFlag.equals(TRANSITION_BANK_ACTIVE) && mAllinBindFlag) {
                        UITools.showMsg(context, itemEntity.detail);
                    } else {
                        Intent transitionIntent = new Intent();
                        // An unbound activation row opens AllinCheckActivity and passes the user's
                        // mobile number from BaseInfo as the "phone" extra.
                        if (itemEntity.transitionFlag.equals(TRANSITION_BANK_ACTIVE) && !mAllinBindFlag) {
                            transitionIntent.setClass(StageHomeActivity.this, AllinCheckActivity.class);
                            transitionIntent.putExtra("phone", BaseInfo.getInstance(context).getInfo().getUserMobile());
                        } else if (itemEntity.transitionFlag.equals(TRANSITION_CURRENT_BILL)) {
                            transitionIntent.setClass(StageHomeActivity.this, CurrentBillActivity.class);
                            // The current and next month rows share CurrentBillActivity and differ
                            // only in isNowMonth: 1 for the current month, 0 for the next.
                            transitionIntent.putExtra("isNowMonth", 1);
                        } else if (itemEntity.transitionFlag.equals(TRANSITION_NEXT_BILL)) {
                            transitionIntent.setClass(StageHomeActivity.this, CurrentBillActivity.class);
                            transitionIntent.putExtra("isNowMonth", 0);
                        }else if (itemEntity.transitionFlag.equals(TRANSITION_ALL_BILL)){
                            transitionIntent.setClass(StageHomeActivity.this, AllBillActivity.class);
                        }else if (itemEntity.transitionFlag.equals(TRANSITION_WHITE_BILL)){
                            transitionIntent.setClass(StageHomeActivity.this, WhiteBillActivity.class);
                        }else if (itemEntity.transitionFlag.equals(TRANSITION_REPAYMENT_RECORD)){
                            transitionIntent.setClass(StageHomeActivity.this, PaymentRecordActivity.class);
                        }else if (itemEntity.transitionFlag.equals(TRANSITION_BANK_CARD)){
                            transitionIntent.setClass(StageHomeActivity.this, BankCardInfoActivity.class);
                        }else if (itemEntity.transitionFlag.equals(TRANSITION_AUTH_MANAGE)){
                            transitionIntent.setClass(StageHomeActivity.this, AuthManageActivity.class);
                        }else if (itemEntity.transitionFlag.equals(TRANSITION_CREDIT_MANAGE)){
                            transitionIntent.setClass(StageHomeActivity.this, CreditManageActivity.class);
                        }else if (itemEntity.transitionFlag.equals(TRANSITION_CAPITAL_MANAGE)){
                            transitionIntent.setClass(StageHomeActivity.this, CapitalManageActivity.class);
                        }
                        // The activity is started only when resolveActivity finds a match for the
                        // intent. Otherwise the click does nothing.
                        if (transitionIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(transitionIntent);
                        }
                    }
                }
            });

        }
    }
}
