/*
 * Splits a flat list of recommendations into pages of up to six. Each page is a three-column grid
 * RecyclerView backed by MoreProductGridAdapter. setItemList must be called before the adapter is
 * attached, because getCount reads the list. instantiateItem builds a new page each time it is
 * called.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ch999.commonUI.UITools;
import com.ch999.product.Data.ProCityDetailEntity;
import com.ch999.product.R;
import com.ch999.product.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreProductItemAdapter extends PagerAdapter {

    private List<ProCityDetailEntity.RecommendBean.ListBeanX> totalItemList;
    private Context context;


    public MoreProductItemAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // Rounds up: 0 items give 0 pages, 6 give 1, and 7 give 2.
        return (int) Math.ceil(totalItemList.size() / (double) 6);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ArrayList<ProCityDetailEntity.RecommendBean.ListBeanX> tempList = new ArrayList<>();  //每一页最大数量6

        int lastIndex = totalItemList.size();

        // Page p takes indices 6p to 6p+5, capped at the list size; with 14 items, page 2 gets
        // indices 12 and 13.
        for (int i = position * 6; i < (position + 1) * 6; i++) {
            if (i < lastIndex) {
                tempList.add(totalItemList.get(i));
            }
        }
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.stub_product_detail_list, container, false);
        final int padding = UITools.dip2px(context, 10);
        // Padding in dp is 10 left, 6 top, 6 right and 10 bottom, each converted to pixels.
        recyclerView.setPadding(padding, UITools.dip2px(context, 6), UITools.dip2px(context, 6), padding);

        MyUtil.enableRecyclerViewNestedScrolling(recyclerView);

        // Three columns, so a full page of six items fills two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        MoreProductGridAdapter<ProCityDetailEntity.RecommendBean.ListBeanX> adapterProduct = new MoreProductGridAdapter<>(context);
        recyclerView.setAdapter(adapterProduct);
        adapterProduct.setData(tempList);

        container.addView(recyclerView);
        return recyclerView;
    }

    /**
     * Returns this so MoreProductAdapter can chain it straight after the constructor.
     */
    MoreProductItemAdapter setItemList(List<ProCityDetailEntity.RecommendBean.ListBeanX> totalItemList) {
        this.totalItemList = totalItemList;
        return this;
    }
}
