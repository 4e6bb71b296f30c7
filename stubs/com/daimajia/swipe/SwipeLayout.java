// Stands in for daimajia's SwipeLayout (com.daimajia.swipe): a row whose last child (the surface)
// can be dragged sideways to uncover the child behind it (e.g. a delete button) at the edge given
// by addDrag, or by that child's layout_gravity (left/start or right). PullOut moves the uncovered
// child in with the surface; LayDown leaves it lying in place.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    public enum ShowMode {
        LayDown,
        PullOut
    }

    public enum DragEdge {
        Left,
        Right
    }

    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge edge;
    private View bottom;
    private boolean swipeEnabled = true;
    private int offset; // the surface's left; > 0 uncovers a Left child, < 0 a Right one
    private int startOffset;
    private float downX, downY;
    private boolean dragging;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addDrag(DragEdge dragEdge, View child) {
        edge = dragEdge;
        bottom = child;
        requestLayout();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) close();
    }

    public void close() {
        offset = 0;
        requestLayout();
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View bottom() {
        if (bottom == null && getChildCount() > 1) bottom = getChildAt(0);
        return bottom;
    }

    private DragEdge edge() {
        if (edge == null && bottom() != null) {
            int gravity = ((LayoutParams) bottom.getLayoutParams()).gravity;
            int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            edge = horizontal == Gravity.LEFT ? DragEdge.Left : DragEdge.Right;
        }
        return edge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int b) {
        super.onLayout(changed, left, top, right, b);
        View surface = surface();
        if (surface == null) return;
        surface.offsetLeftAndRight(offset - surface.getLeft());
        View bottom = bottom();
        if (bottom == null || bottom == surface) return;
        int width = bottom.getMeasuredWidth();
        int x;
        if (edge() == DragEdge.Left) {
            x = showMode == ShowMode.PullOut ? offset - width : 0;
        } else {
            x = showMode == ShowMode.PullOut ? surface.getRight() : (right - left) - width;
        }
        bottom.offsetLeftAndRight(x - bottom.getLeft());
    }

    private int clamp(int value) {
        int width = bottom() == null ? 0 : bottom.getMeasuredWidth();
        return edge() == DragEdge.Left ? Math.max(0, Math.min(width, value)) : Math.max(-width, Math.min(0, value));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || bottom() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || bottom() == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) onInterceptTouchEvent(ev);
                if (dragging) {
                    offset = clamp(startOffset + (int) (ev.getX() - downX));
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // open when more than half uncovered
                    int width = bottom.getMeasuredWidth();
                    offset = Math.abs(offset) > width / 2 ? clamp(edge() == DragEdge.Left ? width : -width) : 0;
                    requestLayout();
                }
                dragging = false;
                return true;
        }
        return true;
    }
}
