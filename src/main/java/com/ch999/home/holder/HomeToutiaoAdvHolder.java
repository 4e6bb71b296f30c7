/*
 * Shows a headline carousel with a title line and a row of dots that both follow the current page.
 * fillData rebuilds the adapter, page listener, title and dots on the first fill, and again
 * whenever the list object differs from the one last shown; otherwise it leaves the pager alone.
 * Each page listener captures the list it was built for. The previous listener is removed before a
 * new one is added, so only one of them updates the title and dots.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MyAutoScrollViewPager;
import com.ch999.commonUI.UITools;
import com.ch999.home.Adapter.ToutiaoAdvPagerAdapter;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.Model.bean.ToutiaoBean;
import com.ch999.home.R;
import com.ch999.home.holder.base.BaseHolder;

import java.util.List;

/**
 * 首页头条广告位布局
 */
public class HomeToutiaoAdvHolder extends BaseHolder<HomeStyleBean> {
    private LinearLayout mLlPoints;
    private MyAutoScrollViewPager mViewPager;
    private TextView mTvTitle;
    private View mRootView;
    private Context mContext;
    /**
     * The list last bound to the pager. It is compared by reference, so a new list with equal
     * contents still causes a rebuild.
     */
    private List<ToutiaoBean> mList;
    /**
     * Kept so that the next rebuild can remove it from the pager before adding its replacement.
     */
    private ViewPager.OnPageChangeListener mPageListener;

    public HomeToutiaoAdvHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int _width_ = wm.getDefaultDisplay().getWidth();
        int _height_ = _width_ / 2;
        // Replaces the item's layout params with list-item params: full width and a height of half
        // the display width.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, _height_);

        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void initViews(View itemView) {
        mLlPoints=itemView.findViewById(R.id.ll_points);
        mViewPager=itemView.findViewById(R.id.view_pager);
        mTvTitle=itemView.findViewById(R.id.tv_title);
        mRootView=itemView.findViewById(R.id.v_root);
    }

    @Override
    public void fillData(HomeStyleBean data) {
        // A 10dp top gap is added only when the data asks for a gap above this section.
        mRootView.setPadding(0,data.hasInterval?UITools.dip2px(mContext, 10):0,0,0);
        // Everything here runs on the first fill and whenever a different list arrives.
        boolean firstFill = mViewPager.getAdapter() == null;
        if(firstFill || mList != data.object){
            final List<ToutiaoBean> list = (List<ToutiaoBean>) data.object;
            mList = list;
            if(mPageListener != null){
                mViewPager.removeOnPageChangeListener(mPageListener);
            }
            // A new adapter is set on every rebuild rather than refreshing the old one.
            mViewPager.setAdapter(new ToutiaoAdvPagerAdapter(mContext,list));
            mPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position modulo the list size picks the item, so with 4 items page 9
                    // shows item 1's title and selects dot 1.
                    int temp = position % list.size();
                    mTvTitle.setText(list.get(temp).getTitle());
                    for (int i=0;i<mLlPoints.getChildCount();i++){
                        mLlPoints.getChildAt(i).setBackgroundResource(i == temp?R.drawable.adv_circle_selected:R.drawable.adv_circle_unselect);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            mViewPager.addOnPageChangeListener(mPageListener);
            if(list.size() > 0){
                mTvTitle.setText(list.get(0).getTitle());//轮播到第一页，所以上面初始化的文本为第一个
            }
            // Dots are rebuilt only if the count changes. A new list of the same size keeps the
            // old dots and their current selection.
            if(list.size() != mLlPoints.getChildCount()){
                mLlPoints.removeAllViews();
            // Each dot is 5dp square with 4dp to its right, and the first one starts selected.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UITools.dip2px(mContext, 5), UITools.dip2px(mContext, 5));
            layoutParams.rightMargin=UITools.dip2px(mContext,4);
            for (int i=0;i<list.size();i++){
                    View view = new View(mContext);
                    view.setBackgroundResource(i == 0?R.drawable.adv_circle_selected:R.drawable.adv_circle_unselect);
                    mLlPoints.addView(view,layoutParams);
            }}
            // Cycling starts only on the first fill. Later rebuilds swap the adapter on a pager
            // that is already cycling.
            if(firstFill){
                mViewPager.startImageCycle();
            }
        }
    }
}
