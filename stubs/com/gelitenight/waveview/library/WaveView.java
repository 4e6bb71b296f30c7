// Stands in for the app's local fork of WaveView (com.gelitenight.waveview.library), in its battery
// form: a battery outline (body and cap, with a border) filled from the bottom to the water level
// with two shifted waves, and a status picture in the middle.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    public enum ShapeType {
        BATTERY
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final RectF body = new RectF();
    private ShapeType shapeType = ShapeType.BATTERY;
    private int borderWidth, borderColor = Color.GRAY;
    private int behindColor = 0x4000C853, frontColor = 0xFF00C853;
    private Bitmap batteryBitmap;
    private float waterLevel = 0.5f, waveShift;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderWidth = width;
        borderColor = color;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindColor = behindWaveColor;
        frontColor = frontWaveColor;
        invalidate();
    }

    /** The picture in the middle of the battery; null shows none. */
    public void setBatteryBitmap(Bitmap bitmap) {
        batteryBitmap = bitmap;
        invalidate();
    }

    /** 0 (empty) .. 1 (full). */
    void setWaterLevelRatio(float ratio) {
        waterLevel = ratio;
        invalidate();
    }

    /** 0 .. 1 of a wave length. */
    void setWaveShiftRatio(float ratio) {
        waveShift = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float cap = h / 12;
        body.set(borderWidth / 2f, cap + borderWidth / 2f, w - borderWidth / 2f, h - borderWidth / 2f);
        float corner = w / 10;
        canvas.save();
        Path clip = new Path();
        clip.addRoundRect(body, corner, corner, Path.Direction.CW);
        canvas.clipPath(clip);
        drawWave(canvas, behindColor, 0.25f);
        drawWave(canvas, frontColor, 0f);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        canvas.drawRoundRect(body, corner, corner, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w * 0.35f, 0, w * 0.65f, cap, paint);
        if (batteryBitmap != null) {
            canvas.drawBitmap(batteryBitmap, (w - batteryBitmap.getWidth()) / 2f,
                    body.centerY() - batteryBitmap.getHeight() / 2f, null);
        }
    }

    private void drawWave(Canvas canvas, int color, float phase) {
        float top = body.bottom - body.height() * waterLevel;
        float amplitude = body.height() / 25;
        float length = body.width();
        wave.reset();
        wave.moveTo(body.left, body.bottom);
        for (float x = body.left; x <= body.right; x += 2) {
            double angle = 2 * Math.PI * ((x - body.left) / length + waveShift + phase);
            wave.lineTo(x, top + (float) (amplitude * Math.sin(angle)));
        }
        wave.lineTo(body.right, body.bottom);
        wave.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawPath(wave, paint);
    }
}
