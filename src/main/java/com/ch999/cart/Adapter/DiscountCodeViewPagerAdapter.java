package com.ch999.cart.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ch999.cart.View.DiscountCodeFragment;

import java.util.List;

/**
 * 可用和不可用优惠码两页，页标题取自各页。
 */
public class DiscountCodeViewPagerAdapter extends FragmentPagerAdapter {
    private List<DiscountCodeFragment> mFragments;

    public DiscountCodeViewPagerAdapter(FragmentManager fm, List<DiscountCodeFragment> fragments) {
        super(fm);
        mFragments = fragments;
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
        return mFragments.get(position).getTittle();
    }
}
