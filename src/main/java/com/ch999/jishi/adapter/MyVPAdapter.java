package com.ch999.jishi.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ch999.jishi.page.ScrollAbleFragment;

import java.util.List;

/**
 * 集市首页的标签页：每页的标题由该页自己给出。
 */
public class MyVPAdapter extends FragmentPagerAdapter {
    private final Resources resources;
    private final List<ScrollAbleFragment> fragments;

    public MyVPAdapter(FragmentManager fm, Resources resources, List<ScrollAbleFragment> fragments) {
        super(fm);
        this.resources = resources;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle(resources);
    }
}
