/*
 * Shows a banner carousel of product images, sized to half the screen width, with a row of dots
 * marking the current page. The constructor fixes the item height and initViews finds the pager,
 * dot row and root view. fillData must run after initViews: it builds the dots and attaches the
 * adapter on the first fill, then only refreshes the adapter afterwards. The holder listens to its
 * own pager, and onPageSelected maps each page position onto a dot by remainder.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
 * 首页抢购广告位布局
 */
public class HomeQiangGouAdvHolder extends BaseHolder<HomeStyleBean> implements ViewPager.OnPageChangeListener {
    /**
     * Auto-cycling pager. Whether its adapter is null is how fillData tells a first fill from a
     * later one.
     */
    private MyAutoScrollViewPager mViewPager;
    private LinearLayout mLlPoints;
    private View mRootView;
    private Context mContext;

    public HomeQiangGouAdvHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int _width_ = wm.getDefaultDisplay().getWidth();
        // Height is half the display width in pixels, so a 1080-pixel-wide screen gives 540. The
        // next lines edit the item's existing layout params, so itemView must already have some.
        int _height_ = _width_ / 2;
        itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        itemView.getLayoutParams().height = _height_;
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
        // Dots are rebuilt only when the item count changes. Otherwise the existing dots and their
        // current selection are kept.
        if(list.size() != mLlPoints.getChildCount()){
            mLlPoints.removeAllViews();
        // Each dot is 5dp square with 10dp to its right, and the first one starts selected.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UITools.dip2px(mContext, 5), UITools.dip2px(mContext, 5));
        layoutParams.rightMargin=UITools.dip2px(mContext,10);
        for (int i=0;i<list.size();i++){
                View view = new View(mContext);
                view.setBackgroundResource(i == 0?R.drawable.adv_circle_selected:R.drawable.adv_circle_unselect);
                mLlPoints.addView(view,layoutParams);
        }}
        // The adapter, the page listener and cycling are set up only once. Later fills hand the
        // new list to the existing adapter, so the listener is never added a second time.
        if(mViewPager.getAdapter() == null){
            mViewPager.setAdapter(new CommonImagesPagerAdapter(mContext,list));
            mViewPager.addOnPageChangeListener(this);
            // start far into the pages so the carousel can be swiped in both directions
            mViewPager.setCurrentItem(10000 * list.size());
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
        // Pages repeat, so the position modulo the dot count picks the dot. For example, page
        // 30004 with 3 dots selects dot 1.
        int temp = position % mLlPoints.getChildCount();
        for (int i=0;i<mLlPoints.getChildCount();i++){
            mLlPoints.getChildAt(i).setBackgroundResource(i == temp?R.drawable.adv_circle_selected:R.drawable.adv_circle_unselect);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
