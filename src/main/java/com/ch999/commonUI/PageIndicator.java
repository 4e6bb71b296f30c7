/*
 * Contract for a view that follows a ViewPager: attach the pager, select a page, forward
 * page-change events to another listener, and rebuild after adapter changes.
 */
package com.ch999.commonUI;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener{
     void setViewPager(ViewPager view);

     void setViewPager(ViewPager view, int initialPosition);

     void setCurrentItem(int item);

     void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

     void notifyDataSetChanged();
}
