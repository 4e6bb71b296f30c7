package com.ch999.jishi.page.MyScrolllayout.adapter;

import android.support.v4.app.FragmentManager;

import com.ch999.jishi.adapter.JhomeTabAdapter;
import com.ch999.jishi.page.MyScrolllayout.fragment.base.ScrollAbleFragment;

import java.util.List;

/**
 * 可滚动容器页面的标签页适配器。
 */
public class MyFragmentPagerAdapter extends JhomeTabAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
