/*
 * Shows a fixed list of prebuilt views as the pages of a ViewPager. getCount reports the list
 * size. instantiateItem adds the view at the requested index to the container and returns that
 * same view as the page key. isViewFromObject matches a page to its key by identity, and
 * destroyItem removes the view at that index again.
 */
package com.ch999.jishi.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * pagerAdapter
 *
 */
public class hotSpotAdapter extends PagerAdapter {
	// 界面列表
	List<View> lstHotSpotList;
	String[] pic_array;

	Context context;

	public hotSpotAdapter(Context con, List<View> lstData,String[] icon) {
		this.lstHotSpotList = lstData;
		this.pic_array=icon;
		this.context=con;

	}

	/**
	 * 获取要滑动的控件的数量，在这里我们以滑动的广告栏为例，那么这里就应该是展示的广告图片的ImageView数量
	 * 
	 * @return 要滑动的个数
	 */
	@Override
	public int getCount() {
		// The list must be non-null; a null list throws here when the pager first asks for the
		// count.
		return lstHotSpotList.size();
	}

	/**
	 * 来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可
	 * 
	 * @param arg0
	 *            当前页面，看是否与动画的Object相同
	 * @param arg1
	 *            动画相关联的对象，在instantiateItem()中返回的对象
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity is enough because instantiateItem returns the page view itself as its key.
		return arg0 == arg1;
	}

	/**
	 * 当这个Adapter被添加到Container的时候的操作，例如在这里就是将存放图片的View加入到ViewPager中去，
	 * 在ViewPager的setAdapter时自动调用 或者在ViewPager手动滑动时会得到调用
	 * 
	 * @param container
	 *            就是ViewPager这个容器
	 * @param position
	 *            当前要加载页面的索引
	 */
	@Override
	public Object instantiateItem(View container, int position) {

		// Any exception from addView is swallowed, such as Android's IllegalStateException when
		// the view still has a parent, so the view is returned even if it was not added.
		try {
			((ViewPager) container).addView(lstHotSpotList.get(position), 0);

		} catch (Exception e) {
		}

		// The key must be the same view object, or isViewFromObject would never match it.
		return (lstHotSpotList.get(position));
	}

	/**
	 * 当这个Adapter从Container删除的时候的操作，例如在这里就是将存放图片的View从ViewPager中去除，
	 * 在ViewPager的setAdapter时自动调用 或者在ViewPager手动滑动时会得到调用
	 * 
	 * @param container
	 *            就是ViewPager这个容器，当前要加载页面的索引
	 * @param position
	 * @param object
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		// The view is looked up by position, not taken from the object argument; a failed removal
		// is only logged.
		try {
			((ViewPager) container).removeView(lstHotSpotList.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
