/*
 * Shows one image tab per ViewPager page in a horizontally scrolling row, keeps the tab of the
 * current page highlighted, and scrolls that tab toward the centre. setData must supply the image
 * URLs before setViewPager is called. setViewPager registers this view as the pager's page-change
 * listener and calls notifyDataSetChanged, which rebuilds the tabs and loads URL i into tab i
 * through Glide. Tab clicks and page selection both move the pager and update tab backgrounds.
 * Scroll events are also forwarded to the optional listener given to setOnPageChangeListener.
 */
package com.ch999.commonUI;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ch999.baseres.R;

import java.util.List;

public class CustomViewTabIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Holds the tab added most recently, so after a rebuild it is the last tab.
     */
    CustomIndicator tab ;
    public CustomIndicator getTab() {
        return tab;
    }

    public int FocusedColor;
    private LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    /**
     * Width limit computed in onMeasure: 40% of the measured width when there are more than two
     * tabs, half of it for exactly two tabs, and -1 otherwise.
     */
    private int mMaxTabWidth;
    /**
     * Pending centring scroll, kept so that a newer selection can cancel one that has not run yet.
     */
    private Runnable mTabSelector;

    public int getFocusedColor() {
        return FocusedColor;
    }

    public void setFocusedColor(int focusedColor) {
        FocusedColor = focusedColor;
    }

    public CustomViewTabIndicator(Context context) {
        this(context, null);
    }

    public CustomViewTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        // All tabs live in this single row. Its width wraps the content, so the row can be wider
        // than this view and scroll.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an exact width the viewport is filled, so the equally weighted tabs stretch across
        // the whole width when they fit.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        final int childCount = mTabLayout.getChildCount();
        // For example, with a 1000 px width, five tabs give a limit of 400 and two tabs give 500.
        if(childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)){
            if(childCount > 2 ){
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            }else{
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        }else{
            mMaxTabWidth = -1;
        }

    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Passing the same pager again does nothing. A previous pager has its listener cleared
        // before the new pager is taken.
        if(mViewPager == viewPager){
            return;
        }
        if(mViewPager != null){
            mViewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = viewPager.getAdapter();
        // The adapter supplies the tab count and titles, so a pager without one is rejected.
        if(adapter == null){
            throw new IllegalStateException("ViewPager nend an adpater ");
        }
        mViewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager viewPager, int initialPosition) {

    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Removes all tabs and adds one per adapter page. requestLayout then remeasures, so
        // mMaxTabWidth follows the new tab count.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int counts = adapter.getCount();
        for(int i=0;i<counts;i++){
            CustomIndicator view = new CustomIndicator(getContext());
            addTab(view,adapter.getPageTitle(i),i);
        }
        requestLayout();
    }
    List<String> mTabUrlList;
    /**
     * URLs indexed by page. The list needs at least as many entries as the adapter has pages
     * before tabs are built, or get(index) throws.
     */
    public void setData(List<String> tabUrlList){
        mTabUrlList = tabUrlList;
    }
    private void addTab(CustomIndicator  tab,CharSequence text,int index){
        this.tab = tab;
        tab.setFocusable(true);
        // Horizontal padding is 6dp and vertical padding a quarter of that (1.5dp). Images are
        // requested at 72dp square.
        int p = UITools.dip2px(getContext(),6);
        tab.setPadding(p,p/4,p,p/4);
        tab.mIndex = index;
        int pxSize = UITools.dip2px(getContext(),72);
        Glide.with(getContext())
                .load(mTabUrlList.get(index))
                .override(pxSize,pxSize)
                .into(tab);
        tab.setTag(index);
        tab.setOnClickListener(mTabClickListener);
        // Width 0 with weight 1, so all tabs share the row width equally.
        mTabLayout.addView(tab,new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1));
        // After each add, tries to highlight the tab at the pager's current item. Until that tab
        // is added, getChildAt returns null and the exception is swallowed. For example, with
        // current item 2, adding tabs 0 and 1 fails silently and tab 2 gets the background.
        CustomIndicator currentTab = (CustomIndicator) mTabLayout.getChildAt(mViewPager.getCurrentItem());
        try {
            currentTab.setBackgroundResource(R.drawable.custom_tab_indicator_bg);
        }catch (Exception ex){

        }
    }
    /**
     * Moves the pager to the clicked tab's index and clears the old tab's background. The new
     * tab's highlight comes from onPageSelected, which the pager fires when the page changes.
     */
    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomIndicator tabView = (CustomIndicator) v;
            int now = mViewPager.getCurrentItem();
            int current = tabView.getIndex();
            mViewPager.setCurrentItem(current);
            if (now != current) {
                CustomIndicator lastTab = (CustomIndicator) mTabLayout.getChildAt(now);
                lastTab.setBackgroundResource(android.R.color.transparent);
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Re-sets the pager to the same position and starts the centring scroll.
        setCurrentItem(position);

        if (mListener != null) {
            mListener.onPageSelected(position);
        }
        // Highlights the current tab and clears only its direct neighbours. That covers moves of
        // one page; jumps made by tab clicks are covered by mTabClickListener clearing the old
        // tab.
        CustomIndicator currentTab = (CustomIndicator) mTabLayout.getChildAt(mViewPager.getCurrentItem());
        currentTab.setBackgroundResource(R.drawable.custom_tab_indicator_bg);

        if(mViewPager.getCurrentItem() -1 >=0){
            CustomIndicator lastTab = (CustomIndicator) mTabLayout.getChildAt(mViewPager.getCurrentItem() - 1);
            lastTab.setBackgroundResource(android.R.color.transparent);
        }

        // The next tab exists only when the current index is below the last page index.
        if(mViewPager.getCurrentItem() +1 <= mViewPager.getAdapter().getCount()-1){
            CustomIndicator nextTab = (CustomIndicator) mTabLayout.getChildAt(mViewPager.getCurrentItem() + 1);
            nextTab.setBackgroundResource(android.R.color.transparent);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
        }

        // Uses mViewPager directly, so setViewPager must have run first.
        mViewPager.setCurrentItem(item);

        final int tabCount = mTabLayout.getChildCount();
        // animateToTab runs only when item is a valid tab index.
        for (int i = 0; i < tabCount; i++) {
            final boolean isSelected = (i == item);
            if (isSelected) {
                animateToTab(item);
            }
        }
    }
    private void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        // Cancels a scroll that is still pending, so only the latest selection is centred.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Puts the tab's centre at the view's centre. For example, a tab with left 600 and
                // width 200 in a 1000-wide view gives 600 - 400 = 200. Posting defers the work
                // until after layout, so the sizes are current.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }
}
