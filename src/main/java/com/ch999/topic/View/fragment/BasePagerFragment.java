/*
 * Builds a two-tab pager inside a ScrollableLayout: each initFragmentPager call creates a parking
 * fragment and a customer evaluation fragment with matching tab titles. The caller owns the pager,
 * tab strip and scroll layout; this fragment's own lifecycle hooks do nothing.
 */
package com.ch999.topic.View.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ch999.topic.R;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;

import java.util.ArrayList;
import java.util.List;

public class BasePagerFragment extends ScrollAbleFragment {

    @Override
    public void findView() {

    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }

    public void initFragmentPager(final ViewPager viewPager, final TabLayout pagerSlidingTabStrip, ScrollableLayout mScrollLayout, boolean isrefresh) {

        ParkingGuidanceFragment parkingGuidanceFragment = new ParkingGuidanceFragment();
        ShopPositionCustomerEvaluationFragment shopPositionCustomerEvaluationFragment = new ShopPositionCustomerEvaluationFragment();

        ArrayList<ScrollAbleFragment> fragments = new ArrayList<>();
        fragments.add(parkingGuidanceFragment);
        fragments.add(shopPositionCustomerEvaluationFragment);
        List<String> myTabList = new ArrayList<>();
        myTabList.add("附近停车");
        myTabList.add("客户评价");

        pagerSlidingTabStrip.setSelectedTabIndicatorColor(getResources().getColor(R.color.font_dark));

        // Fragments and titles are paired by index, so both lists must keep the same length and
        // order. The adapter is attached only when not refreshing and the pager has none yet;
        // otherwise the pager keeps its current adapter.
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments, myTabList);

        //ViewPager是否鲜新
        if (!isrefresh && viewPager.getAdapter() == null) {
            viewPager.setAdapter(mAdapter);

            //设置当前可滚动的View, 如果当前界面有Listview/recyclerview等, 必须调用此函数
            mScrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(0));
            pagerSlidingTabStrip.setupWithViewPager(viewPager);
            //设置当前fragment索引
            viewPager.setCurrentItem(0);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getScrollableView() {
        // Null, because the scrolling content comes from the pages rather than from this fragment.
        return null;
    }


}
