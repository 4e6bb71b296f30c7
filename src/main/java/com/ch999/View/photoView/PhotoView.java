package com.ch999.View.photoView;

import android.content.Context;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 可缩放的图片：getInfo() 给出它在屏幕上的范围；animateFrom 从某个范围放大到自身，animateTo 缩回去；
 * touchEnable(true) 后可双指缩放
 */
public class PhotoView extends AppCompatImageView {
    private static final int DURATION = 300;
    private boolean touchEnable;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 4f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void touchEnable(boolean enable) {
        touchEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnable && event.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** 在屏幕上的范围 */
    public ImageInfo getInfo() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        return new ImageInfo(new RectF(loc[0], loc[1], loc[0] + getWidth(), loc[1] + getHeight()));
    }

    public void animateFrom(final ImageInfo info) {
        if (info == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                Animation a = transition(info, true);
                if (a != null) {
                    startAnimation(a);
                }
            }
        });
    }

    public void animateTo(ImageInfo info, final Runnable completeCallBack) {
        Animation a = info == null ? null : transition(info, false);
        if (a == null) {
            if (completeCallBack != null) {
                completeCallBack.run();
            }
            return;
        }
        a.setFillAfter(true);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (completeCallBack != null) {
                    completeCallBack.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(a);
    }

    /** 自身与 info 范围之间的缩放加平移；尺寸未知时返回 null */
    private Animation transition(ImageInfo info, boolean in) {
        ImageInfo self = getInfo();
        if (self.mRect.width() <= 0 || self.mRect.height() <= 0 || info.mRect.width() <= 0) {
            return null;
        }
        float sx = info.mRect.width() / self.mRect.width();
        float sy = info.mRect.height() / self.mRect.height();
        float dx = info.mRect.left - self.mRect.left;
        float dy = info.mRect.top - self.mRect.top;
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(in ? new ScaleAnimation(sx, 1, sy, 1) : new ScaleAnimation(1, sx, 1, sy));
        set.addAnimation(in ? new TranslateAnimation(dx, 0, dy, 0) : new TranslateAnimation(0, dx, 0, dy));
        set.setDuration(DURATION);
        return set;
    }
}
