/*
 * Keeps a PhotoView from treating a vertical drag as a tap. A finger lift reaches the normal
 * PhotoView handling only if it lands within the system touch slop of the press, measured
 * vertically. Presses and all other events pass through unchanged.
 */
package com.ch999.View;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import uk.co.senab.photoview.PhotoView;

/**
 * 用于重写原有的点击事件。解决原点击事件会连接纵向一起点击的bug
 */

public class CancelVerticalClickImageView extends PhotoView {

    private Context mContext;
    /**
     * Written on each ACTION_DOWN and read on the next ACTION_UP. Only its y is ever compared.
     */
    private Point mDownPoint;

    public CancelVerticalClickImageView(Context context) {
        super(context);
        this.mContext = context;
        mDownPoint = new Point();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownPoint.x = (int) event.getX();
            mDownPoint.y = (int) event.getY();
            result = super.onTouchEvent(event);
        } else if (action == MotionEvent.ACTION_UP) {
            float upY = event.getY();
            /**
             *  如果手指按下和放开时候的两点之间的垂直距离 小于手势滑动的系统常量时，就触发点击事件
             */
            if (Math.abs(upY - mDownPoint.y) <
                    ViewConfiguration.get(mContext).getScaledTouchSlop()) {
                // For example, with a slop of 8 px and a press at y=100, a lift at y=105 (distance
                // 5) gets here, but a lift at y=120 does not.
                result = super.onTouchEvent(event);
            } else {
                // The lift is withheld from the superclass, so no click or tap fires for this
                // gesture.
                result = false;
            }
        } else {
            result = super.onTouchEvent(event);
        }

        return result;
    }


}
