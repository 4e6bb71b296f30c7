package com.ch999.home.View.Customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 可监听滚动的横向滚动容器：滚动位置变化、滚动状态（0 停止，1 手指拖动，2 惯性滑动）、滚到末端
 */
public class ListenedScrollView extends HorizontalScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;
    /** 松手后多久没有再滚动算停止 */
    private static final int IDLE_DELAY = 100;

    private OnScrollListener mListener;
    private boolean mTouching;
    private int mLastScrollX;

    private final Runnable mIdleCheck = new Runnable() {
        @Override
        public void run() {
            if (mLastScrollX == getScrollX()) {
                if (mListener != null) {
                    mListener.onScrollStateChanged(ListenedScrollView.this, SCROLL_STATE_IDLE);
                }
            } else {
                mLastScrollX = getScrollX();
                postDelayed(this, IDLE_DELAY);
            }
        }
    };

    public ListenedScrollView(Context context) {
        super(context);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !mTouching) {
            mTouching = true;
            if (mListener != null) {
                mListener.onScrollStateChanged(this, SCROLL_STATE_TOUCH_SCROLL);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            if (mListener != null) {
                mListener.onScrollStateChanged(this, SCROLL_STATE_FLING);
            }
            mLastScrollX = getScrollX();
            removeCallbacks(mIdleCheck);
            postDelayed(mIdleCheck, IDLE_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
            if (getChildCount() > 0 && l + getWidth() >= getChildAt(0).getWidth()) {
                mListener.onBottomArrived();
            }
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStateChanged(ListenedScrollView view, int scrollState);

        void onBottomArrived();
    }
}
