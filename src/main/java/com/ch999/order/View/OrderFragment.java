/*
 * Hosts the order detail screen: a toolbar plus a hidden single-tab TabLayout bound to a ViewPager
 * that holds one OrderDetailFragment. After the view is inflated, onActivityCreated runs setUp.
 * setUp reads orderid and payType from the activity's intent extras and asks a NewOrderPresenter
 * for the order. The tab and pager are built only when onSuccOrderInfo returns the order. At that
 * point the order, its id and the pay type are handed to the child fragment through its arguments
 * bundle. Most other IOrderView and toolbar callbacks have empty bodies here.
 */
package com.ch999.order.View;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.order.Adapter.tableViewPageAdapter;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.R;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.ottoBusProvider.BusEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderFragment extends BaseFragment implements IOrderView, View.OnClickListener, MDToolbar.OnMenuClickListener {
    private MDToolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private tableViewPageAdapter mViewPagerAapter;
    /**
     * The detail fragment is created once and reused if getFragments runs again.
     */
    private OrderDetailFragment mFragment;

    private List<String> mTitleList;

    private BusEvent mEvent;
    private NewOrderPresenter mPresenter;
    private String mOrderId;

    private OrderData mOrderData;
    private String mPayType;

    private View mFragmentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root takes its layout params from the
        // layout file alone.
        mFragmentView = inflater.inflate(R.layout.activity_order, null);
        mEvent = new BusEvent();
        mEvent.setAction(10016);
        //控件初始化
        findView();
        Logs.Debug("gg==========order==2");

        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //数据初始化
        setUp();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        mTitleList = new ArrayList<>();
        // There is exactly one title, which matches the one fragment getFragments returns.
        mTitleList.add("订单详情");

        //以固定宽度充满TabLayout
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.font_dark));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));

        //获得碎片列表
        List<Fragment> fragmenList = getFragments();

        //指定ViewPage的适配器为可以加载多个Fragment的适配器

        mViewPagerAapter = new tableViewPageAdapter(getFragmentManager(), getResources(), fragmenList, mTitleList);

        mViewPager.setAdapter(mViewPagerAapter);
        //首次加载的ViewPage为位置0的标签对应的ViewPage
        mViewPager.setCurrentItem(0);

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so it has to follow
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        // The tab strip stays hidden because only one page exists.
        mTabLayout.setVisibility(View.GONE);

    }

    private List<Fragment> getFragments() {
        getFragmentManager();

        List<Fragment> list = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("orderid", mOrderId);
        // The order is passed as a Serializable, so the child fragment receives its own copy
        // through the arguments.
        bundle.putSerializable("data", mOrderData);
        bundle.putSerializable("payType", mPayType);
        if (mFragment == null) {
            mFragment = new OrderDetailFragment();
        }
        mFragment.setArguments(bundle);

        // The list always holds this single fragment.
        Collections.addAll(list, mFragment);

        return list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(Object obj) {

    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void findView() {
        mTabLayout = mFragmentView.findViewById(R.id.tab_order);
        mViewPager = mFragmentView.findViewById(R.id.vp_order);
        mToolbar = mFragmentView.findViewById(R.id.toolbar);

        mToolbar.setBackTitle(" ");
        mToolbar.setBackTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setBackIcon(R.mipmap.icon_back_black);
        mToolbar.setMainTitle("订单详情 ");
        mToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setRightTitle("");
        mToolbar.setRightTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setOnMenuClickListener(this);
        mToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));
    }

    @Override
    public void setUp() {
        // The launching intent must carry extras, or getExtras() returns null here. A missing
        // orderid reaches the presenter as null.
        mOrderId = getActivity().getIntent().getExtras().getString("orderid");
        mPayType = getActivity().getIntent().getExtras().getString("payType");
        // The context field comes from BaseFragment. The presenter delivers results back into this
        // fragment.
        mPresenter = new NewOrderPresenter(context, this);
        mPresenter.getOrderInfo(mOrderId);
    }

    //订单详情信息
    @Override
    public void onSuccOrderInfo(Object obj) {
        // Building the pager waits for this callback. If the order request fails, the failure goes
        // to the empty getMoreBtnSelect and no pager is created.
        mOrderData = (OrderData) obj;
        initViews();
    }

    @Override
    public void onSuccLoad(Object obj) {

    }

    @Override
    public void getLatLng(Object obj, int flage) {

    }

    @Override
    public void getPicture(Object obj) {

    }

    @Override
    public void getLocation(Object obj) {

    }

    @Override
    public void getConfirmRecipient(Object obj) {

    }

    @Override
    public void getMoreBtnSelect(Object obj, int flage) {

    }

    @Override
    public void getDeliveryData(Object o) {

    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
