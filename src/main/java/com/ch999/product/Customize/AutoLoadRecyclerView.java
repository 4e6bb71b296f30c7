/*
 * A RecyclerView that records which way the finger travels. It stores the y of each touch down. On
 * each move or release it sets isMoveDown to whether the finger is now above that point.
 * Interception itself is left to RecyclerView, whose result is returned unchanged.
 */
package com.ch999.product.Customize;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 上下滑动recyclerview
 */
public class AutoLoadRecyclerView extends RecyclerView {

    /**
     * Only y is used; it holds the point where the current gesture started.
     */
    private Point mDownPoint = new Point();
    private boolean isMoveDown;

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownPoint.y = (int) event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Screen y grows downward, so a smaller y means the finger has moved up the screen.
            isMoveDown = event.getY() < mDownPoint.y; // 上滑大于0
        }else if (event.getAction() == MotionEvent.ACTION_UP){
            isMoveDown = event.getY() < mDownPoint.y; // 上滑大于0
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Reflects the last move or release seen by onInterceptTouchEvent; it is false until one is
     * seen.
     */
    public boolean isMoveDown() {
        return isMoveDown;
    }
}
