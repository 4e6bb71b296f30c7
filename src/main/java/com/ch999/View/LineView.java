/*
 * Draws a vertical timeline marker: a filled dot centred at the top of the view and a 2-pixel line
 * from the dot down past the bottom edge. The style comes from the lineview_state attribute, read
 * once in the three-argument constructor, or from setState, and onDraw picks dot size, dot colour
 * and line start from it on every draw.
 */
package com.ch999.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ch999.baseres.R;
import com.ch999.commonUI.UITools;

public class LineView extends View {


    /**
     * Drawing style: 1 and 2 draw the same small es_gr2 dot, 3 draws a larger es_g dot, and any
     * other value draws nothing. It is 1 when the attribute is absent.
     */
    private int state;

    private Paint paint;

    /**
     * Only stores the value and asks for no redraw, so the change shows the next time onDraw runs.
     */
    public void setState(int state) {
        this.state = state;
    }

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lineview);
        state = typedArray.getInt(R.styleable.lineview_state, 1);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint = new Paint();
        switch (state) {
            case 1:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getResources().getColor(R.color.es_gr2));
                paint.setAntiAlias(true);

                // The x centre uses integer division, so a 41-pixel-wide view puts the dot at x
                // 20, and an 8-pixel radius at y 8 makes the dot touch the top edge.
                canvas.drawCircle(getWidth() / 2, 8, 8, paint);
                //画一个圆


                paint.setColor(getResources().getColor(R.color.es_gr2));
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(2);
                // The end point is 10dp below getHeight(), so the line runs past the view's bottom
                // edge.
                canvas.drawLine(getWidth() / 2, 8, getWidth() / 2, getHeight() + UITools.dip2px(getContext(), 10), paint);
                break;
            case 2:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getResources().getColor(R.color.es_gr2));
                paint.setAntiAlias(true);

                canvas.drawCircle(getWidth() / 2, 8, 8, paint);
                //画一个圆


                paint.setColor(getResources().getColor(R.color.es_gr2));
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(2);
                canvas.drawLine(getWidth() / 2, 8, getWidth() / 2, getHeight() + UITools.dip2px(getContext(), 10), paint);
                break;
            case 3:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getResources().getColor(R.color.es_g));
                paint.setAntiAlias(true);

                canvas.drawCircle(getWidth() / 2, 12, 12, paint);
                //画一个圆

                paint.setColor(getResources().getColor(R.color.es_gr2));
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(2);
                // Here the line starts at y 28, below the 24-pixel dot, and the extra 10 below the
                // bottom is in raw pixels rather than dp.
                canvas.drawLine(getWidth() / 2, 28, getWidth() / 2, getHeight() + 10, paint);
                break;
        }


    }
}
