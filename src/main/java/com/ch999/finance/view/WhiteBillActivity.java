/*
 * Shows a list of bills in a four-page ViewPager with custom tabs, one page per status key (ALL,
 * NOTYET, PAYING, PAID). onCreate finds the views, builds the per-status lists, pages and tabs in
 * setUp, then asks the presenter for data. The presenter later calls bindWhiteBillListData, which
 * sorts the result into the lists held by mBillMap and tells each page to redraw. Each page's
 * adapter was given one of those lists when the page was created. Rows show amount and progress by
 * status, and rows other than NOTYET open a payment detail screen for that bill.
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
import com.ch999.finance.R;
import com.ch999.finance.activity.ActivityCollector;
import com.ch999.finance.common.RecyclerViewAdapterCommon;
import com.ch999.finance.common.RecyclerViewHolderCommon;
import com.ch999.finance.contract.WhiteBillContract;
import com.ch999.finance.data.WhiteBillEntity;
import com.ch999.finance.model.WhiteBillModel;
import com.ch999.finance.presenter.WhiteBillPresenter;
import com.ch999.finance.util.MyUtil;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;

import java.util.ArrayList;

public class WhiteBillActivity extends BaseActivity implements WhiteBillContract.IWhiteBillView,
                                                               LoadingLayoutConfig.IOnLoadingRepeat{
    /**
     * Status codes compared with getStatusCode(); the same values are mBillMap keys and page
     * positions, so page i shows the list stored under key i.
     */
    private final int BILL_STATUS_PAYING = 2;
    private final int BILL_STATUS_NOTYET = 1;
    private final int BILL_STATUS_PAID   = 3;
    private final int BILL_STATUS_ALL    = 0;
    private LoadingLayout                                 mLoadingLayout;
    private MDToolbar                                     mToolbar;
    private TabLayout                                     mTabLayout;
    private ViewPager                                     mViewPager;
    private WhiteBillContract.IWhiteBillPresenter         mPresenter;
    private ArrayList<WhiteBillEntity>                    mAllBillList;
    /**
     * Each status key maps to one of the four lists below, and each page adapter gets the same
     * list object, so rows added to these lists later become the pages' rows without calling
     * setData again.
     */
    private SparseArray<ArrayList<WhiteBillEntity>>       mBillMap;
    private ArrayList<WhiteBillEntity>                    mPayingBillList;
    private ArrayList<WhiteBillEntity>                    mPaidBillList;
    private ArrayList<WhiteBillEntity>                    mNotYetBillList;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_bill);
        findViewById();
        setUp();
        // mPresenter is assigned only in setPresenter, so this call relies on the presenter built
        // in setUp having already been passed back through setPresenter.
        mPresenter.getWhiteBillListData();
        // Registered with ActivityCollector here and removed in onDestroy, so the two stay paired
        // over the activity's life.
        ActivityCollector.addActivity(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override public void findViewById() {
        mLoadingLayout =  findViewById(R.id.loading_layout);
        mToolbar       = (MDToolbar)findViewById(R.id.toolbar);
        mTabLayout     = findViewById(R.id.tab);
        mViewPager     = findViewById(R.id.view_pager);
    }

    @Override public void setUp() {
        // The new presenter is not stored here; its reference arrives through setPresenter.
        new WhiteBillPresenter(this, new WhiteBillModel(this));
        mAllBillList     = new ArrayList<>();
        mPayingBillList  = new ArrayList<>();
        mPaidBillList    = new ArrayList<>();
        mNotYetBillList  = new ArrayList<>();
        mBillMap         = new SparseArray<>();
        mBillMap.put(BILL_STATUS_ALL , mAllBillList);
        mBillMap.put(BILL_STATUS_NOTYET , mNotYetBillList);
        mBillMap.put(BILL_STATUS_PAYING , mPayingBillList);
        mBillMap.put(BILL_STATUS_PAID   , mPaidBillList);

        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle("白条账单");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override public void onBackClick() {
                finish();
            }

            @Override public void onRigthClick() {

            }

        });
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // A limit of 4 with 4 pages keeps every page attached, so bindWhiteBillListData can reach
        // every page's RecyclerView among the pager's children.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new BillCategoryPagerAdapter());
        // setupWithViewPager creates plain tabs, which are then removed and replaced by tabs with
        // a custom TextView. The new tabs are added in index order, so tab i still matches page i
        // and its list key.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.removeAllTabs();
        final SparseArray<TabLayout.Tab> tabArray = new SparseArray<>();
        final String[] mTabTitles = new String[] {"全部","未生效","还款中","已还清"};
        for(int i = 0; i < mTabTitles.length; i++) {
            String title = mTabTitles[i];
            TextView tabTitle = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_white_bill_category, mTabLayout, false);
            tabTitle.setText(title);
            tabTitle.setTextColor(getResources().getColor(R.color.font_gray));
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(tabTitle);
            tabArray.put(i, tab);
            mTabLayout.addTab(tab);
        }
        // Swaps the custom title's color between the selected and unselected colors; a reselect
        // changes nothing.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                ((TextView)tab.getCustomView()).setTextColor(getResources().getColor(R.color.es_bl));
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView)tab.getCustomView()).setTextColor(getResources().getColor(R.color.font_gray));
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTabLayout.addOnTabSelectedListener(listener);
        // The first tab is selected when it is added, before this listener is attached, so it
        // never got the selected color. Posting the call applies that color once the tab layout
        // has processed its queue.
        mTabLayout.post(new Runnable() {
            @Override public void run() {
                listener.onTabSelected(tabArray.get(0));
            }
        });

    }

    /**
     * 绑定白条列表信息
     *
     * @param result    白条列表
     */
    @Override
    public void bindWhiteBillListData(ArrayList<WhiteBillEntity> result) {
        // An empty result switches the loading layout to layer 1 and leaves the lists as they are;
        // a non-empty result ends by showing layer 4.
        if(result.size() == 0) {
            mLoadingLayout.setDisplayViewLayer(1);
        } else {
            mAllBillList.clear();
            mAllBillList.addAll(result);
            // A code other than PAYING or PAID, including 0, puts the bill in the NOTYET list.
            // Every bill also stays in mAllBillList.
            for(WhiteBillEntity entity : mAllBillList) {
                if(entity.getStatusCode() == BILL_STATUS_PAYING) {
                    mPayingBillList.add(entity);
                } else if(entity.getStatusCode() == BILL_STATUS_PAID) {
                    mPaidBillList.add(entity);
                } else {
                    mNotYetBillList.add(entity);
                }
            }
            // the pages' lists were filled after their adapters were set: have them show the rows
            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                ((RecyclerView) mViewPager.getChildAt(i)).getAdapter().notifyDataSetChanged();
            }
            mLoadingLayout.setDisplayViewLayer(4);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setPresenter(WhiteBillContract.IWhiteBillPresenter presenter) {
        mPresenter = presenter;
    }

    @Override public void onErrorRepeat() {

    }

    @Override public void onNoNetworkRepeat() {

    }

    /**
     * Has a fixed count of 4, one page per tab. instantiateItem returns the page view itself, so
     * isViewFromObject is an identity check and destroyItem can remove that view directly.
     */
    private class BillCategoryPagerAdapter extends PagerAdapter {
        @Override public int getCount() {
            return 4;
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public void destroyItem(ViewGroup container, int position,  Object object) {
            container.removeView((View)object);
        }

        /**
         * Each page is a new vertical RecyclerView. Its width and height are set after addView
         * because the container supplies the layout params. The position doubles as the mBillMap
         * key; for example, position 2 gets the PAYING list.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView billListView = new RecyclerView(context);
            container.addView(billListView);
            billListView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            billListView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            billListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            final WhiteBillListAdapter adapter = new WhiteBillListAdapter();
            billListView.setAdapter(adapter);
            if(position == 0) {
                position = BILL_STATUS_ALL;
            }
            adapter.setData(mBillMap.get(position));
            return billListView;
        }
    }

    /**
     * preSetUp sets the row layout that bindItemData then reads its views from.
     */
    private class WhiteBillListAdapter extends RecyclerViewAdapterCommon<WhiteBillEntity> {
        @Override protected void preSetUp() {
            setLayoutResId(R.layout.item_white_bill_category);
        }

        @Override protected void bindItemData(RecyclerViewHolderCommon holder, WhiteBillEntity itemEntity, int position) {
            TextView nameTV     = (TextView)holder.getComponentView(R.id.name);
            TextView amountTV   = (TextView)holder.getComponentView(R.id.amount);
            TextView dateTV     = (TextView)holder.getComponentView(R.id.date);
            TextView delayTV    = (TextView)holder.getComponentView(R.id.delay);
            TextView processTV  = (TextView)holder.getComponentView(R.id.payment_process);
            nameTV.setText(itemEntity.getPlatGoodsName());
            // NOTYET rows show the principal amount, and all other rows show getAmount(); both are
            // prefixed with the priceicon string.
            if(itemEntity.getStatusCode() == BILL_STATUS_NOTYET) {
                amountTV.setText(getString(R.string.priceicon) + itemEntity.getPrincipalAmount());
            } else{
                amountTV.setText(getString(R.string.priceicon) + itemEntity.getAmount());
            }
            dateTV.setText(itemEntity.getCreateTime());
            // The overdue label is shown only when the bill has an overdue flag, and collapses
            // otherwise.
            delayTV.setVisibility(itemEntity.isHasOverdue() ? View.VISIBLE : View.GONE);
            String process = itemEntity.getStatusProcessStr();
            // Base color for the progress text; the PAID and NOTYET branches below set their own
            // color over it.
            processTV.setTextColor(
                    itemEntity.getStatusCode() == BILL_STATUS_PAYING ? getResources().getColor(R.color.font_gray)
                                                                     : getResources().getColor(R.color.es_bl)
            );
            // For PAYING rows, the span from just after the first "中" to the first "/" is
            // recolored. If "中" is at index 2 and "/" at index 4, the range passed is 3 to 4.
            // Without a "中", indexOf gives -1 and the start becomes 0.
            if(itemEntity.getStatusCode() == BILL_STATUS_PAYING) {
                processTV.setText(MyUtil.changeTextColor(process,
                        getResources().getColor(R.color.es_r),
                        process.indexOf("中") + 1,
                        process.indexOf("/")));
            } else if(itemEntity.getStatusCode() == BILL_STATUS_PAID) {
                processTV.setTextColor(getResources().getColor(R.color.font_dark));
                processTV.setText(process);
            } else {
                processTV.setTextColor(getResources().getColor(R.color.es_bl));
                processTV.setText(process);
                // The arrow is hidden for NOTYET rows, which bindItemEvent gives no click
                // listener.
                holder.getComponentView(R.id.arrow).setVisibility(View.GONE);
            }
        }

        @Override protected void bindItemEvent(RecyclerViewHolderCommon holder, final WhiteBillEntity itemEntity, int position) {
            // A click opens PaymentDetailActivity and passes the bill id under the "order_id"
            // extra.
            if(itemEntity.getStatusCode() != BILL_STATUS_NOTYET) {
                holder.setOnItemClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent jump2DetailIntent = new Intent(WhiteBillActivity.this, PaymentDetailActivity.class);
                        jump2DetailIntent.putExtra("order_id", itemEntity.getId());
                        startActivity(jump2DetailIntent);
                    }
                });
            }
        }
    }

}
