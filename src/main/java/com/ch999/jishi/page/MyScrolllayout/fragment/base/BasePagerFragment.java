/*
 * Builds the tabbed pager that sits under a scrollable header. initFragmentPager makes one list
 * fragment with one tab title, wraps them in a MyFragmentPagerAdapter on the child fragment
 * manager, and on a first call links the pager, the tab strip and the ScrollableLayout. A refresh
 * call links none of them, so they keep what the first call set.
 */
package com.ch999.jishi.page.MyScrolllayout.fragment.base;

import android.support.v4.view.ViewPager;

import com.ch999.baseres.BaseFragment;
import com.ch999.jishi.page.MyScrolllayout.PagerSlidingTab.PagerSlidingTabStrip;
import com.ch999.jishi.page.MyScrolllayout.adapter.MyFragmentPagerAdapter;
import com.ch999.jishi.page.QiuGou.QiuGouRecycleViewFragment;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理滑动切换页面
 */
public abstract class BasePagerFragment extends BaseFragment {

    QiuGouRecycleViewFragment qiuGouRecycleViewFragment;

    /**
     *切换Fragment
     * @param mViewPager 用于切换Fragment
     * @param mTabs   TopBar栏
     * @param mScrollLayout 控制手势滑动手势
     * @param isrefresh 解决复用问题（true时只刷新）
     */

    public void initFragmentPager(ViewPager mViewPager, PagerSlidingTabStrip mTabs, ScrollableLayout mScrollLayout,boolean isrefresh) {

        // The field gets this instance on each call, but the pager is given the separate instance
        // that newInstance returns on the next line.
        qiuGouRecycleViewFragment =new QiuGouRecycleViewFragment();
        ArrayList<ScrollAbleFragment> fragments = new ArrayList<ScrollAbleFragment>();
        fragments.add(QiuGouRecycleViewFragment.newInstance());

        //TopBar名称
        List<String> titles = new ArrayList<String>();
        // Titles and fragments are built in step, one entry each, so the single tab is labelled
        // with this text.
        titles.add("RecyclerView");


        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        if (isrefresh){
            adapter.notifyDataSetChanged();
        }else {

            //用于切换Fragment
            mViewPager.setAdapter(adapter);
            // ScrollableLayout asks this container whether its content is scrolled, so it is set
            // to the only page, which is also the page shown first.
            mScrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(0));
            mTabs.setViewPager(mViewPager);
            mViewPager.setCurrentItem(0);
        }

    }
}
