/*
 * Shows a user's repayment and consumption history in two swipeable tabs. Loading is chained:
 * onCreate asks for payment records, bindPaymentRecord stores them and only then asks for consume
 * records, and bindConsumeRecord builds the pager and tabs. Both pages therefore appear only once
 * both results are in. Each result is flattened into a list of years plus a SparseArray from year
 * to that year's month rows. A page's outer list shows one row per year, each year row holds a
 * nested list whose adapter looks its months up by year, and tapping a month opens the matching
 * detail screen with month and year extras.
 */
package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.common.RecyclerViewAdapterCommon;
import com.ch999.finance.common.RecyclerViewHolderCommon;
import com.ch999.finance.contract.PaymentRecordContract;
import com.ch999.finance.data.ConsumeRecordEntity;
import com.ch999.finance.data.PaymentRecordEntity;
import com.ch999.finance.model.PaymentRecordModel;
import com.ch999.finance.presenter.PaymentRecordPresenter;
import com.ch999.finance.util.MyUtil;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;

import java.util.ArrayList;

public class PaymentRecordActivity extends BaseActivity implements PaymentRecordContract.IPaymentRecordView, LoadingLayoutConfig.IOnLoadingRepeat {

    /**
     * Page positions used by the pager adapter, and by ListCommonAdapter to choose which data set
     * to show; tab i is created to match page i.
     */
    private static final int PAGE_INDEX_PAYMENT = 0;
    private static final int PAGE_INDEX_CONSUME = 1;
    private PaymentRecordContract.IPaymentRecordPresenter mPresenter;
    private LoadingLayout mLoadingLayout;
    private MDToolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<PaymentRecordEntity> mPaymentRecordList;
    private ArrayList<ConsumeRecordEntity> mConsumeRecordList;
    /**
     * One entry per record in arrival order. Duplicate years are kept here, while the matching
     * SparseArray keeps only the last month list put for that year.
     */
    private ArrayList<Integer> mPaymentRecordYear;
    private ArrayList<Integer> mConsumeRecordYear;
    /**
     * Maps a year to its month rows and is read by ListCommonAdapter when a year row is bound; get
     * returns null for a year that was never put.
     */
    private SparseArray<ArrayList<ConsumeRecordEntity.MonthDatasBean>> mConsumeRecordMonthList;
    private SparseArray<ArrayList<PaymentRecordEntity.MonthDatasBean>> mPaymentRecordMonthList;

    @Override 
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record);
        findViewById();
        setUp();
        // Starts the chain; the consume request is only issued from bindPaymentRecord.
        mPresenter.getPaymentRecord();
    }

    @Override
    public void findViewById() {
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mTabLayout = (TabLayout) findViewById(R.id.tab);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void setUp() {
        // The presenter is not kept here; its reference arrives through setPresenter.
        new PaymentRecordPresenter(this, new PaymentRecordModel(this));
        // The year lists and maps are created here, before any bind callback appends to them.
        mPaymentRecordYear = new ArrayList<>();
        mConsumeRecordYear = new ArrayList<>();
        mPaymentRecordMonthList = new SparseArray<>();
        mConsumeRecordMonthList = new SparseArray<>();
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle("还款记录");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setPresenter(PaymentRecordContract.IPaymentRecordPresenter paymentRecordPresenter) {
        mPresenter = paymentRecordPresenter;
    }

    @Override
    public void bindPaymentRecord(ArrayList<PaymentRecordEntity> paymentRecordEntityList) {
        mPaymentRecordList = paymentRecordEntityList;
        // Each record adds its year to the row list and its month rows to the map. For example,
        // records for 2019 and 2020 give rows [2019, 2020] and keys 2019 and 2020.
        for (PaymentRecordEntity paymentRecordEntity : mPaymentRecordList) {
            mPaymentRecordYear.add(paymentRecordEntity.getYear());
            mPaymentRecordMonthList.put(paymentRecordEntity.getYear(), paymentRecordEntity.getMonthDatas());
        }
        // The second request is made only after the payment data is stored, so the pager built in
        // bindConsumeRecord sees both data sets.
        mPresenter.getConsumeRecord();
    }

    @Override
    public void bindConsumeRecord(ArrayList<ConsumeRecordEntity> consumeRecordEntityList) {
        mConsumeRecordList = consumeRecordEntityList;
        for (ConsumeRecordEntity consumeRecordEntity : mConsumeRecordList) {
            mConsumeRecordYear.add(consumeRecordEntity.getYear());
            mConsumeRecordMonthList.put(consumeRecordEntity.getYear(), consumeRecordEntity.getMonthDatas());
        }
        // Both pages stay attached once created, so switching tabs does not rebuild their lists.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new PaymentRecordPagerAdapter());
        // setupWithViewPager links tab selection with page swipes. Its generated tabs are then
        // removed and replaced by custom views, which are added in page order so tab i still
        // selects page i.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.removeAllTabs();
        final SparseArray<TabLayout.Tab> tabSparseArray = new SparseArray<>();
        String[] tabArray = new String[]{
                "还款",
                "消费"
        };
        for (int i = 0; i < tabArray.length; i++) {
            String name = tabArray[i];
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_white_bill_category, mTabLayout, false);
            tv.setText(name);
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(tv);
            // Kept so that tab 0 can be colored after layout.
            tabSparseArray.put(i, tab);
            mTabLayout.addTab(tab);
        }
        final TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.es_bl));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.font_gray));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // The listener is added after addTab, and adding the first tab to an empty TabLayout
        // selects it, so onTabSelected never ran for that tab. The post below applies the selected
        // color to tab 0 once the view has been laid out.
        mTabLayout.addOnTabSelectedListener(listener);
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                listener.onTabSelected(tabSparseArray.get(0));
            }
        });
        // Layer 4 is shown once both data sets are bound; dataEmpty uses layer 2 instead.
        mLoadingLayout.setDisplayViewLayer(4);
    }

    @Override
    public void dataEmpty(String msg) {
        // Shows layer 2 and a toast with the message; the pager is not built on this path.
        mLoadingLayout.setDisplayViewLayer(2);
        UITools.toastShowShort(context, msg);
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    private class PaymentRecordPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // There are always two pages: payment at position 0 and consume at position 1.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pay_record, container, false);
            container.addView(view);
            RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
            // Width and height are forced to MATCH_PARENT in code, whatever the inflated layout
            // set.
            list.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            list.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            if (position == PAGE_INDEX_PAYMENT) {
                ListCommonAdapter adapter = new ListCommonAdapter(PAGE_INDEX_PAYMENT);
                list.setAdapter(adapter);

                // The payment page checks its year list while the consume page checks its record
                // list. Both add one year per record, so either is empty exactly when no records
                // arrived. An empty page hides the list and shows the layout's empty_data view
                // instead.
                if (mPaymentRecordList != null && mPaymentRecordYear.size() > 0) {
                    adapter.setData(mPaymentRecordYear);
                } else {
                    list.setVisibility(View.GONE);
                    View emptyData = view.findViewById(R.id.empty_data);
                    emptyData.setVisibility(View.VISIBLE);
                }

            } else {
                ListCommonAdapter adapter = new ListCommonAdapter(PAGE_INDEX_CONSUME);
                list.setAdapter(adapter);

                if (mConsumeRecordList != null && mConsumeRecordList.size() > 0) {
                    adapter.setData(mConsumeRecordYear);
                } else {
                    list.setVisibility(View.GONE);
                    View mEmptyData = view.findViewById(R.id.empty_data);
                    mEmptyData.setVisibility(View.VISIBLE);
                }
            }
            return view;
        }
    }

    private class ListCommonAdapter extends RecyclerViewAdapterCommon<Integer> {

        /**
         * Holds PAGE_INDEX_PAYMENT or PAGE_INDEX_CONSUME and decides which month map and nested
         * adapter a year row uses.
         */
        private int mType;

        ListCommonAdapter(int type) {
            mType = type;
        }

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_payment_record_title);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final Integer itemEntity, int position) {
            TextView title = (TextView) holder.getComponentView(R.id.title);
            RecyclerView list = (RecyclerView) holder.getComponentView(R.id.list);
            title.setText(itemEntity + "年");
            // A fresh layout manager and adapter are created on every bind, because the holder may
            // have been recycled from another year.
            list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            if (mType == PAGE_INDEX_PAYMENT) {
                PaymentRecordListAdapter adapter = new PaymentRecordListAdapter(itemEntity);
                list.setAdapter(adapter);
                // Looks up the months for this year. The same year is handed to the nested adapter
                // so that its clicks can send it on.
                adapter.setData(mPaymentRecordMonthList.get(itemEntity));
            } else {
                ConsumeRecordListAdapter adapter = new ConsumeRecordListAdapter(itemEntity);
                list.setAdapter(adapter);
                adapter.setData(mConsumeRecordMonthList.get(itemEntity));
            }
        }
    }

    /**
     * Month rows of the payment page; mYear is the year of the enclosing row.
     */
    private class PaymentRecordListAdapter extends RecyclerViewAdapterCommon<PaymentRecordEntity.MonthDatasBean> {

        private int mYear;

        PaymentRecordListAdapter(int itemEntity) {
            mYear = itemEntity;
        }

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_record);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final PaymentRecordEntity.MonthDatasBean itemEntity, int position) {
            TextView month = (TextView) holder.getComponentView(R.id.month);
            TextView amount = (TextView) holder.getComponentView(R.id.amount);
            TextView count = (TextView) holder.getComponentView(R.id.count);
            TextView status = (TextView) holder.getComponentView(R.id.status);
            month.setText(itemEntity.getMonth() + "月");
            amount.setText(itemEntity.getTotal());
            // INVISIBLE keeps the space of the count view, which payment rows leave empty.
            count.setVisibility(View.INVISIBLE);
            // Status "2" is drawn in es_r and any other value in font_gray. getStatus must not be
            // null here, because equals is called on it.
            status.setTextColor(itemEntity.getStatus().equals("2") ? getResources().getColor(R.color.es_r) : getResources().getColor(R.color.font_gray));
            status.setText(itemEntity.getStatusStr());
            status.setVisibility(View.VISIBLE);
        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final PaymentRecordEntity.MonthDatasBean itemEntity, int position) {
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens RepaymentDetailActivity with the month as the bean gives it and the
                    // year turned into a string, so year 2020 is sent as "2020".
                    Intent i = new Intent(PaymentRecordActivity.this, RepaymentDetailActivity.class);
                    i.putExtra("month", itemEntity.getMonth());
                    i.putExtra("year", String.valueOf(mYear));
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Month rows of the consume page. They are built like the payment rows but add a consume count
     * and open a different detail screen.
     */
    private class ConsumeRecordListAdapter extends RecyclerViewAdapterCommon<ConsumeRecordEntity.MonthDatasBean> {

        private int mYear;

        ConsumeRecordListAdapter(int year) {
            mYear = year;
        }

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_record);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final ConsumeRecordEntity.MonthDatasBean itemEntity, int position) {
            TextView month = (TextView) holder.getComponentView(R.id.month);
            TextView amount = (TextView) holder.getComponentView(R.id.amount);
            TextView count = (TextView) holder.getComponentView(R.id.count);
            TextView status = (TextView) holder.getComponentView(R.id.status);
            month.setText(itemEntity.getMonth() + "月");
            amount.setText(itemEntity.getTotalConsume());
            String str = "消费账单：" + itemEntity.getConsumeCount() + "笔";
            // Colors just the count between the full-width colon and 笔. With count 3 the text is
            // 消费账单：3笔, the colon sits at index 4 and 笔 at index 6, so the range passed is 5 to 6,
            // which covers the digit.
            count.setText(MyUtil.changeTextColor(str, getResources().getColor(R.color.es_r), str.indexOf("：") + 1, str.indexOf("笔")));
            // The comparison starts from the literal, so a null status simply falls to font_gray.
            status.setTextColor("2".equals(itemEntity.getStatus()) ? getResources().getColor(R.color.es_r) : getResources().getColor(R.color.font_gray));
            status.setText(itemEntity.getStatusStr());
            status.setVisibility(View.VISIBLE);
        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final ConsumeRecordEntity.MonthDatasBean itemEntity, int position) {
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the same month and year extras as the payment rows, but to
                    // ConsumePaymentActivity.
                    Intent i = new Intent(PaymentRecordActivity.this, ConsumePaymentActivity.class);
                    i.putExtra("month", itemEntity.getMonth());
                    i.putExtra("year", String.valueOf(mYear));
                    startActivity(i);
                }
            });
        }
    }
}
