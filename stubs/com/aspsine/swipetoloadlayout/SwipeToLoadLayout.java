// Stands in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): a layout with a content view
// (id swipe_target), a header above it (id swipe_refresh_header) and a footer below it
// (id swipe_load_more_footer). Pulling the content down at its top past the header's height
// refreshes, pushing it up at its bottom past the footer's height loads more; setRefreshing(true) /
// setLoadingMore(true) do the same from code. Header and footer implementing SwipeTrigger and
// SwipeRefreshTrigger / SwipeLoadMoreTrigger are told each step.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int IDLE = 0, SWIPING_REFRESH = 1, REFRESHING = 2, SWIPING_LOAD = -1, LOADING_MORE = -2;

    private View header, target, footer;
    private int status = IDLE;
    private int offset; // > 0: pulled down (header shows), < 0: pushed up (footer shows)
    private boolean refreshEnabled = true, loadMoreEnabled = true;
    private int refreshCompleteDelay, completeScrollingDuration;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final int touchSlop;
    private float downY, lastY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private void findChildren() {
        if (target != null) return;
        header = findChild("swipe_refresh_header");
        target = findChild("swipe_target");
        footer = findChild("swipe_load_more_footer");
        if (target == null && getChildCount() > 0) target = getChildAt(getChildCount() == 3 ? 1 : 0);
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        for (int i = 0; id != 0 && i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) return getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findChildren();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        for (View edge : new View[]{header, footer}) {
            if (edge != null) {
                edge.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
        // refreshing began before the header had a size
        if (status == REFRESHING && header != null) offset = header.getMeasuredHeight();
        if (status == LOADING_MORE && footer != null) offset = -footer.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop() + offset, right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom() + offset;
        if (target != null) target.layout(left, top, right, top + target.getMeasuredHeight());
        if (header != null) header.layout(left, top - header.getMeasuredHeight(), right, top);
        if (footer != null) footer.layout(left, bottom, right, bottom + footer.getMeasuredHeight());
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout(); // header and footer lie outside the bounds until pulled in
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                findChildren();
                if (status != IDLE || target == null) return false;
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh() && !target.canScrollVertically(-1)) {
                    startSwipe(SWIPING_REFRESH, header);
                } else if (dy < -touchSlop && canLoadMore() && !target.canScrollVertically(1)) {
                    startSwipe(SWIPING_LOAD, footer);
                }
                lastY = ev.getY();
                return status != IDLE;
        }
        return false;
    }

    private boolean canRefresh() {
        findChildren();
        return refreshEnabled && header != null;
    }

    private boolean canLoadMore() {
        findChildren();
        return loadMoreEnabled && footer != null;
    }

    private void startSwipe(int swiping, View edge) {
        status = swiping;
        if (edge instanceof SwipeTrigger) ((SwipeTrigger) edge).onPrepare();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (status != SWIPING_REFRESH && status != SWIPING_LOAD) return status == IDLE && onInterceptTouchEvent(ev);
        View edge = status == SWIPING_REFRESH ? header : footer;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int moved = offset + (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                setOffset(status == SWIPING_REFRESH ? Math.max(0, moved) : Math.min(0, moved));
                if (edge instanceof SwipeTrigger) ((SwipeTrigger) edge).onMove(Math.abs(offset), false, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (edge instanceof SwipeTrigger) ((SwipeTrigger) edge).onRelease();
                if (Math.abs(offset) >= edge.getMeasuredHeight() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (status == SWIPING_REFRESH) begin(REFRESHING, false);
                    else begin(LOADING_MORE, false);
                } else {
                    status = IDLE;
                    reset(edge, 0);
                }
                return true;
        }
        return true;
    }

    private void begin(int state, boolean automatic) {
        final boolean refresh = state == REFRESHING;
        View edge = refresh ? header : footer;
        if (edge == null) return;
        if (automatic) {
            if (edge instanceof SwipeTrigger) {
                ((SwipeTrigger) edge).onPrepare();
                ((SwipeTrigger) edge).onMove(edge.getMeasuredHeight(), false, true);
                ((SwipeTrigger) edge).onRelease();
            }
        }
        status = state;
        setOffset(refresh ? edge.getMeasuredHeight() : -edge.getMeasuredHeight());
        if (refresh && edge instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) edge).onRefresh();
        if (!refresh && edge instanceof SwipeLoadMoreTrigger) ((SwipeLoadMoreTrigger) edge).onLoadMore();
        post(new Runnable() {
            @Override
            public void run() {
                if (refresh && status == REFRESHING && refreshListener != null) refreshListener.onRefresh();
                if (!refresh && status == LOADING_MORE && loadMoreListener != null) loadMoreListener.onLoadMore();
            }
        });
    }

    private void finish(final View edge) {
        status = IDLE;
        if (edge instanceof SwipeTrigger) ((SwipeTrigger) edge).onComplete();
        reset(edge, refreshCompleteDelay + completeScrollingDuration);
    }

    private void reset(final View edge, int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status != IDLE) return;
                setOffset(0);
                if (edge instanceof SwipeTrigger) ((SwipeTrigger) edge).onReset();
            }
        }, delay);
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && status == IDLE && canRefresh()) {
            begin(REFRESHING, true);
        } else if (!refreshing && status == REFRESHING) {
            finish(header);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && status == IDLE && canLoadMore()) {
            begin(LOADING_MORE, true);
        } else if (!loadingMore && status == LOADING_MORE) {
            finish(footer);
        }
    }

    public boolean isRefreshing() {
        return status == REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == LOADING_MORE;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** How long the finished header stays before it goes back, in ms. */
    public void setRefreshCompleteDelayDuration(int duration) {
        refreshCompleteDelay = duration;
    }

    public void setRefreshCompleteToDefaultScrollingDuration(int duration) {
        completeScrollingDuration = duration;
    }
}
