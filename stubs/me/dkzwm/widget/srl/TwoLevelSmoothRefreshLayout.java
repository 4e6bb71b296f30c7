// Stands in for SmoothRefreshLayout's TwoLevelSmoothRefreshLayout (me.dkzwm.widget.srl, ext-two-level):
// a layout around one content view with a header above it. Pulling the content down at its top and
// letting go refreshes when pulled past the refresh ratio of the header's height, or opens the
// second level when pulled past the two-level ratio; while refreshing (or at the second level) the
// header stays out by its keep ratio until refreshComplete.
package me.dkzwm.widget.srl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class TwoLevelSmoothRefreshLayout extends ViewGroup {
    private View header;
    private View content;
    private TwoLevelRefreshingListenerAdapter listener;
    private boolean keepRefreshView = true, interceptWhileLoading;
    private float ratioToRefresh = 1.1f, ratioToKeepHeader = 1f, ratioToHintTwoLevel = 1.5f;
    private float ratioToTwoLevel = 2f, ratioToKeepTwoLevel = 1f;
    private int durationToCloseTwoLevel = 500, durationBackToKeepTwoLevel = 500;
    private boolean refreshing, twoLevel, dragging;
    private int offset;
    private float downY, lastY;
    private ValueAnimator animator;
    private final int touchSlop;

    public TwoLevelSmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public TwoLevelSmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(TwoLevelRefreshingListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableKeepRefreshView(boolean keep) {
        keepRefreshView = keep;
    }

    public void setEnableInterceptEventWhileLoading(boolean intercept) {
        interceptWhileLoading = intercept;
    }

    public void setRatioOfHeaderToRefresh(float ratio) {
        ratioToRefresh = ratio;
    }

    public void setRatioToKeepHeader(float ratio) {
        ratioToKeepHeader = ratio;
    }

    /** Kept as set: the header shows no hint of the second level. */
    public void setRatioOfHeaderToHintTwoLevel(float ratio) {
        ratioToHintTwoLevel = ratio;
    }

    public void setRatioOfHeaderToTwoLevel(float ratio) {
        ratioToTwoLevel = ratio;
    }

    public void setRatioToKeepTwoLevelHeader(float ratio) {
        ratioToKeepTwoLevel = ratio;
    }

    public void setDurationToCloseTwoLevel(int duration) {
        durationToCloseTwoLevel = duration;
    }

    public void setDurationOfBackToKeepTwoLevel(int duration) {
        durationBackToKeepTwoLevel = duration;
    }

    /** Ends the refresh (or the second level): the header goes back. */
    public void refreshComplete() {
        if (!refreshing && !twoLevel) return;
        int duration = twoLevel ? durationToCloseTwoLevel : 300;
        refreshing = false;
        twoLevel = false;
        moveTo(0, duration);
        if (listener != null) listener.onRefreshComplete(true);
    }

    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) content = getChildAt(i);
            }
        }
        return content;
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        if (content() != null) {
            content.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        if (header != null) {
            header.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content() != null) content.layout(0, offset, r - l, offset + content.getMeasuredHeight());
        if (header != null) header.layout(0, offset - headerHeight(), r - l, offset);
    }

    private void moveTo(int to, int duration) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, to).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (int) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // while refreshing, touches may be kept from the content
        if ((refreshing || twoLevel) && interceptWhileLoading) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && !refreshing && !twoLevel
                && header != null && content() != null) {
            if (ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                dragging = true;
                lastY = ev.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return ev.getActionMasked() == MotionEvent.ACTION_DOWN || onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset = Math.min(headerHeight(), Math.max(0, offset + (int) ((ev.getY() - lastY) / 1.65f)));
                lastY = ev.getY();
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float ratio = headerHeight() == 0 ? 0 : offset / (float) headerHeight();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && ratio >= ratioToTwoLevel) {
                    twoLevel = true;
                    moveTo((int) (headerHeight() * ratioToKeepTwoLevel), durationBackToKeepTwoLevel);
                    if (listener != null) listener.onTwoLevelRefreshBegin();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && ratio >= ratioToRefresh) {
                    refreshing = true;
                    moveTo(keepRefreshView ? (int) (headerHeight() * ratioToKeepHeader) : 0, 300);
                    if (listener != null) listener.onRefreshBegin(true);
                } else {
                    moveTo(0, 300);
                }
                break;
        }
        return true;
    }
}
