// Stands in for CircleProgressBar (com.dinuscxj.progressbar): a ring filled clockwise from the top
// to progress (of 100), shading from the start colour to the end colour, over a pale ring.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int startColor = Color.GREEN, endColor = Color.GREEN;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        endColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(getPaddingLeft() + stroke / 2, getPaddingTop() + stroke / 2,
                getWidth() - getPaddingRight() - stroke / 2, getHeight() - getPaddingBottom() - stroke / 2);
        float size = Math.min(oval.width(), oval.height());
        oval.inset((oval.width() - size) / 2, (oval.height() - size) / 2);
        paint.setShader(null);
        paint.setColor(0x22000000);
        canvas.drawArc(oval, 0, 360, false, paint);
        SweepGradient gradient = new SweepGradient(oval.centerX(), oval.centerY(), startColor, endColor);
        Matrix rotate = new Matrix();
        rotate.setRotate(-90, oval.centerX(), oval.centerY());
        gradient.setLocalMatrix(rotate);
        paint.setShader(gradient);
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
