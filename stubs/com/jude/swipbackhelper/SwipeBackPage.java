// Stands in for SwipeBackHelper's SwipeBackPage: the swipe-back settings of one activity, and the
// layout around its window content that follows a drag from the left edge and finishes the
// activity when the drag passes the sensitivity share of the width (or is flung right).
package com.jude.swipbackhelper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackPage {
    private final Activity activity;
    private boolean enable = true;
    private float sensitivity = 0.5f;
    private boolean relateEnable;
    private int relateOffset;
    private int edge;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
        this.edge = (int) (20 * activity.getResources().getDisplayMetrics().density);
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    /** 0..1: the higher, the shorter the drag that finishes the activity. */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    /** Kept as set: the activity below is not moved along. */
    public SwipeBackPage setSwipeRelateEnable(boolean relateEnable) {
        this.relateEnable = relateEnable;
        return this;
    }

    /** The width in pixels of the left strip where a drag may start. */
    public SwipeBackPage setSwipeEdge(int edge) {
        this.edge = edge;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        this.relateOffset = offset;
        return this;
    }

    void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content == null || content instanceof SwipeLayout) return;
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout(activity);
        layout.addView(content);
        decor.addView(layout, 0);
    }

    private class SwipeLayout extends FrameLayout {
        private final int touchSlop;
        private final int flingVelocity;
        private float downX, downY;
        private boolean dragging;
        private VelocityTracker velocity;

        SwipeLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            flingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 8;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!enable) return false;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                startDrag(ev);
            }
            return dragging;
        }

        private void startDrag(MotionEvent ev) {
            float dx = ev.getX() - downX;
            if (downX <= edge && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) dragging = true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!enable) return false;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) return downX <= edge;
            if (!dragging) startDrag(ev);
            if (!dragging) return true;
            if (velocity == null) velocity = VelocityTracker.obtain();
            velocity.addMovement(ev);
            View child = getChildAt(0);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    child.setTranslationX(Math.max(0, ev.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocity.computeCurrentVelocity(1000);
                    boolean away = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (child.getTranslationX() > getWidth() * (1 - sensitivity)
                            || velocity.getXVelocity() > flingVelocity);
                    velocity.recycle();
                    velocity = null;
                    dragging = false;
                    if (away) {
                        child.animate().translationX(getWidth()).setDuration(150).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                                activity.overridePendingTransition(0, 0);
                            }
                        });
                    } else {
                        child.animate().translationX(0).setDuration(150);
                    }
                    break;
            }
            return true;
        }
    }
}
