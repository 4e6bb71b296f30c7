package com.ch999.order.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 员工主页的排名仪表：圆弧按得分百分比填充，中间是名次，下方是排名范围。
 * 名次 9999 表示暂无排名；type 1 本店、2 全区、3 全国
 */
public class ScoreView extends View {
    private static final String[] LABELS = {"本店排名", "全区排名", "全国排名"};
    private int mSort;
    private float mPercent;
    private String mLabel;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mArc = new RectF();

    public ScoreView(Context context, int sort, float percent, int type) {
        super(context);
        mSort = sort;
        mPercent = Math.max(0, Math.min(100, percent));
        mLabel = type >= 1 && type <= LABELS.length ? LABELS[type - 1] : "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 6 * density;
        float side = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - side) / 2;
        mArc.set(left, stroke / 2, left + side, stroke / 2 + side);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawArc(mArc, 135, 270, false, mPaint);
        mPaint.setColor(Color.parseColor("#e02e2e"));
        canvas.drawArc(mArc, 135, 270 * mPercent / 100, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#343434"));
        mPaint.setTextSize(18 * density);
        float cx = getWidth() / 2f;
        canvas.drawText(mSort == 9999 ? "暂无" : "第" + mSort + "名", cx, mArc.centerY(), mPaint);
        mPaint.setTextSize(11 * density);
        mPaint.setColor(Color.parseColor("#888888"));
        canvas.drawText(mLabel, cx, mArc.centerY() + 18 * density, mPaint);
    }
}
