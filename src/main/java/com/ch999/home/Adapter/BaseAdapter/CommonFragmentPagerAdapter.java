/*
 * Feeds a ViewPager from the caller's fragment list, titling pages from a string array or a string
 * list. POSITION_NONE makes each refresh rebuild every page, and instantiateItem then hands the
 * current list's "id" argument to the fragment actually attached.
 */
package com.ch999.home.Adapter.BaseAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ch999.home.View.HomeSubFragment;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitleArray;
    private List<String> mTitleList;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titleArray) {
        super(fm);
        mFragments = fragments;
        mTitleArray = titleArray;
    }

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titleList) {
        super(fm);
        this.mFragments = fragments;
        this.mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-null list wins, so array titles apply only while no list is set.
        return mTitleList != null ? mTitleList.get(position) : mTitleArray[position];
    }

    public void refresh(List<Fragment> fragments, String[] titleArray) {
        mFragments = fragments;
        mTitleArray = titleArray;
        notifyDataSetChanged();
    }

    public void refresh(List<Fragment> fragments, List<String> titleList) {
        mFragments = fragments;
        this.mTitleList = titleList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment it already holds for this position rather than the
        // one in mFragments, and every page must be a HomeSubFragment for this cast to succeed.
        HomeSubFragment fragment = (HomeSubFragment) super.instantiateItem(container, position);
        // Each fragment's arguments must carry an "id" string.
        fragment.updateData(mFragments.get(position).getArguments().getString("id"));
        return fragment;
    }
}
