/*
 * Shows a looping banner of product images, half the screen width in height, with a dot row that
 * follows the current page. initViews finds the pager, dot row and root view. fillData builds the
 * dots and, on the first fill only, attaches the adapter, registers the holder as page listener
 * and starts cycling; later fills refresh the existing adapter. onPageSelected maps the page
 * position onto a dot by remainder.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.ch999.View.MyAutoScrollViewPager;
import com.ch999.commonUI.UITools;
import com.ch999.home.Adapter.BaseAdapter.CommonImagesPagerAdapter;
import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.R;
import com.ch999.home.holder.base.BaseHolder;

import java.util.List;

/**
 * 首页轮播广告位布局
 */
public class HomeScrollableAdvHolder extends BaseHolder<HomeStyleBean> implements ViewPager.OnPageChangeListener {
    private View mRootView;
    /**
     * Auto-cycling pager. Whether its adapter is null is how fillData tells a first fill from a
     * later one.
     */
    private MyAutoScrollViewPager mViewPager;
    private LinearLayout mLlPoints;
    private Context mContext;

    public HomeScrollableAdvHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int _width_ = wm.getDefaultDisplay().getWidth();
        int _height_ = _width_ / 2;
        // Replaces the item's layout params with list-item params: full width and a height of half
        // the display width, such as 540 pixels on a 1080-pixel screen.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, _height_);

        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void initViews(View itemView) {
        mViewPager = itemView.findViewById(R.id.view_pager);
        mLlPoints = itemView.findViewById(R.id.ll_points);
        mRootView = itemView.findViewById(R.id.v_root);
    }

    @Override
    public void fillData(HomeStyleBean data) {
        // A 10dp top gap is added only when the data asks for a gap above this section.
        mRootView.setPadding(0,data.hasInterval?UITools.dip2px(mContext, 10):0,0,0);
        List<CommonProductBean> list = (List<CommonProductBean>) data.object;
        // Dots are rebuilt only when the item count changes. A list of the same size keeps the old
        // dots and their current selection.
        if(list.size() != mLlPoints.getChildCount()){
            mLlPoints.removeAllViews();
        // Each dot is 5dp square with 10dp to its right, and the first one starts selected to
        // match page 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UITools.dip2px(mContext, 5), UITools.dip2px(mContext, 5));
        layoutParams.rightMargin=UITools.dip2px(mContext,10);
        for (int i=0;i<list.size();i++){
                View view = new View(mContext);
                view.setBackgroundResource(i == 0?R.drawable.adv_circle_selected:R.drawable.adv_circle_unselect);
                mLlPoints.addView(view,layoutParams);
        }}
        // Setup happens only once, so the listener is not added twice. Later fills pass the new
        // list to the existing adapter.
        if(mViewPager.getAdapter() == null){
            mViewPager.setAdapter(new CommonImagesPagerAdapter(mContext,list));
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setCurrentItem(0);
            mViewPager.startImageCycle();
        }else {
            CommonImagesPagerAdapter adapter = (CommonImagesPagerAdapter) mViewPager.getAdapter();
            adapter.refresh(list);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The position modulo the dot count picks the dot, so page 7 with 3 dots selects dot 1.
        int temp = position % mLlPoints.getChildCount();
        for (int i=0;i<mLlPoints.getChildCount();i++){
            mLlPoints.getChildAt(i).setBackgroundResource(i == temp?R.drawable.adv_circle_selected:R.drawable.adv_circle_unselect);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
