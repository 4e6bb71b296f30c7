/*
 * Draws a grey 280-degree ring with a gap at the bottom and, once a percentage is set, animates a
 * coloured arc from the same start over that fraction of the ring. The constructor reads stroke
 * width and colour from XML. onLayout fits the arc bounds to the measured size. setSweepPercent
 * starts an ObjectAnimator whose listener updates mArcFactSweep and invalidates, so onDraw
 * repaints each frame until the view is detached.
 */
package com.ch999.finance.customize;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ch999.finance.R;

//额度可用百分比圆形自定义View
public class CircleStrokeView extends View {

    private int mStrokeWidth;//弧形线条宽度
    private Paint mPaint;
    private RectF mRect;
    private int mStrokeColor;//百分比弧形线条颜色
    /**
     * Canvas angles run clockwise from the 3 o'clock direction, so starting at -230 and sweeping
     * 280 ends at 50, which leaves an 80-degree gap from 50 to 130 centred at the bottom.
     */
    private int mArcDefaultStart = -230;//弧形默认起点位置角度
    private final float mArcDefaultSweep = 280;//弧形默认长度角度 即与逆时针坐标刻度0于顺时针270角度处 相交 的优弧 此圆图为 -230 -- 50 长度为 280
    private float mArcFactSweep = mArcDefaultSweep;//弧形实际长度
    /**
     * Stays false until setSweepPercent runs, so before that onDraw paints only the grey track.
     */
    private boolean hasSetPercent;
    private float mSweepPercent = 0;
    private ObjectAnimator mAnimator;

    public CircleStrokeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleStrokeView);
        //在attrs文件中设置的自定义控件的属性 如：stroke_color && stroke_width
        int attrCount = typedArray.getIndexCount();//获取存在 的自定义属性 个数
        // getIndexCount counts only attributes actually present in XML, so an omitted stroke_width
        // or stroke_color leaves its field at 0 instead of taking the fallback below; colour 0 is
        // fully transparent.
        for (int i = 0; i < attrCount; i++) {
            int attr = typedArray.getIndex(i);
            //R.styleable.CircleStrokeView 被定义成了int[], 有stroke_color stroke_width 两个元素
            if (attr == R.styleable.CircleStrokeView_stroke_width) {
                mStrokeWidth = typedArray.getDimensionPixelOffset(i, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5, getResources().getDisplayMetrics()));
            }else if(attr == R.styleable.CircleStrokeView_stroke_color){
                mStrokeColor = typedArray.getColor(i, Color.parseColor("#3caaff"));
            }
        }
        // Hands the TypedArray back for reuse, so it must not be read after this call.
        typedArray.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRect = new RectF();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Left, top and right are inset by half the stroke so the round caps are not clipped. For
        // example, width 200 and stroke 10 give 5 to 195 across. The bottom is left at full height
        // because the arc's gap sits there.
        mRect.left = mStrokeWidth / 2;
        mRect.top = mStrokeWidth / 2;
        mRect.right = getMeasuredWidth() - mStrokeWidth / 2;
        mRect.bottom = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);//设置线条样式 边缘为圆形
        mPaint.setStyle(Paint.Style.STROKE);//设置只为轮廓线
        //画默认额度的弧形
        mPaint.setColor(getResources().getColor(R.color.es_gr2));
        canvas.drawArc(mRect, mArcDefaultStart, mArcDefaultSweep, false, mPaint);

        //画可用额度占默认额度的弧形
        mPaint.setColor(mStrokeColor);
        if(hasSetPercent){
            canvas.drawArc(mRect, mArcDefaultStart, mArcFactSweep, false, mPaint);
        }
    }

    private void createAnimator(){
        //第一个参数target表示对象，第二个参数propertyName表示属性,后面的参数表示值
        mAnimator = ObjectAnimator.ofFloat(this, "mArcFactSweep", mArcDefaultSweep * mSweepPercent);
        mAnimator.setDuration(1200);
        // 更新mArcFactSweep并重绘
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The reflective setter does not redraw, so this listener calls invalidate on
                // every frame to make onDraw use the new sweep.
                mArcFactSweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops frame callbacks once the view is off screen; only the animator from the latest
        // setSweepPercent call is held here.
        if(mAnimator != null){
            mAnimator.cancel();
        }
    }

    public void setSweepPercent(float sweepPercent) {
        this.mSweepPercent = sweepPercent;
        this.hasSetPercent = true;
        // A fresh animator is built on each call so its end value reflects the percent just
        // stored.
        createAnimator();
        mAnimator.start();
    }

    //属性"mArcFactSweep"对应的setter 供ObjectAnimator通过反射调用
    public void setMArcFactSweep(float mArcFactSweep) {
        this.mArcFactSweep = mArcFactSweep;
    }
}
