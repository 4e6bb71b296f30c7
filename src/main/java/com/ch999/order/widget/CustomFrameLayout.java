package com.ch999.order.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 包住地图的容器：手指按在地图上时不让外层 CoordinatorLayout 抢走滑动，地图才能拖动
 */
public class CustomFrameLayout extends FrameLayout {
    private CoordinatorLayout mCoordinatorLayout;

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        mCoordinatorLayout = coordinatorLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCoordinatorLayout != null) {
            int action = ev.getActionMasked();
            mCoordinatorLayout.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
