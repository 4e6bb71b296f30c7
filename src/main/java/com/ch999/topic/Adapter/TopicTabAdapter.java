/*
 * Supplies one TopicActFragment per ActData entry to a ViewPager, with each tab titled by its
 * entry's name. Because this is a state pager adapter, off-screen pages can be destroyed and later
 * rebuilt through getItem from the same list.
 */
package com.ch999.topic.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ch999.topic.Model.ActData;
import com.ch999.topic.View.fragment.TopicActFragment;
import com.gardevex.mylib.Tools.Logs;

import java.util.ArrayList;
import java.util.List;

public class TopicTabAdapter extends FragmentStatePagerAdapter {
    private List<ActData> mActList = new ArrayList<>();

    public TopicTabAdapter(FragmentManager fm, List<ActData> dataList) {
        super(fm);
        this.mActList = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new TopicActFragment();
        Bundle bundle = new Bundle();
        // Each fragment gets its ActData in its arguments under the key "data", so a recreated
        // fragment can read it again. putSerializable requires ActData to be Serializable.
        bundle.putSerializable("data", mActList.get(position));
        Logs.Debug("==========mls====" + mActList.get(position));
        fragment.setArguments(bundle);


        return fragment;
    }

    @Override
    public int getCount() {
        return mActList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is read from the same list position as the page's data.
        return mActList.get(position).getName();
    }
}
