/*
 * Outer pager with one page per recommendation group. Each page holds an inner ViewPager of
 * MoreProductItemAdapter pages and a circle indicator. Inner pagers are kept in a SparseArray by
 * outer position, so resetChildViewPagerFirstPage can send one group back to its first page. Page
 * titles come from the group names.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ch999.product.Data.ProCityDetailEntity;
import com.ch999.product.R;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class MoreProductAdapter extends PagerAdapter {

    private Context context;
    private List<ProCityDetailEntity.RecommendBean> recommendBeans;

    /**
     * Keyed by outer position; instantiateItem writes the entries.
     */
    final SparseArray<ViewPager> viewPagerList = new SparseArray<>();

    public MoreProductAdapter(Context context, List<ProCityDetailEntity.RecommendBean> recommendBeans) {
        this.context = context;
        this.recommendBeans = recommendBeans;
    }

    @Override
    public int getCount() {
        return recommendBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fragment_product_detail_more, container, false);
        container.addView(view);
        ViewPager contentPager = (ViewPager) view.findViewById(R.id.content_pager);
        CircleIndicator indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        MoreProductItemAdapter moreProductItemAdapter = new MoreProductItemAdapter(context).setItemList(recommendBeans.get(position).getList());
        contentPager.setAdapter(moreProductItemAdapter);
        viewPagerList.put(position, contentPager);
        // Sets the offscreen limit to the inner page count so every inner page stays alive; 14
        // items make 3 pages and a limit of 3.
        contentPager.setOffscreenPageLimit(contentPager.getAdapter().getCount());
        indicator.setViewPager(contentPager);
        // A group of six items or fewer fits on one page, so the indicator is hidden.
        if (contentPager.getAdapter().getCount() == 1) {
            indicator.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return recommendBeans.get(position).getName();
    }

    /**
     * Acts only once some inner pager exists, and currentItem must be an outer position that has
     * already been instantiated.
     */
    public void resetChildViewPagerFirstPage(int currentItem) {
        if (viewPagerList.size() > 0) {
            viewPagerList.get(currentItem).setCurrentItem(0);
        }
    }

}
