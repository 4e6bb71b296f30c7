// Stands in for the WaveHelper of the app's WaveView fork (com.gelitenight.waveview.library): runs
// a WaveView's waves and raises its water to the level; with measuring true the rise repeats (while
// a measurement goes on).
package com.gelitenight.waveview.library;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class WaveHelper {
    private final WaveView view;
    private final float level;
    private final boolean measuring;
    private ValueAnimator shift, rise;

    public WaveHelper(WaveView view, float level, boolean measuring) {
        this.view = view;
        this.level = level;
        this.measuring = measuring;
    }

    public void start() {
        cancel();
        shift = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setInterpolator(new LinearInterpolator());
        shift.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setWaveShiftRatio((float) animation.getAnimatedValue());
            }
        });
        rise = ValueAnimator.ofFloat(0f, level).setDuration(measuring ? 3000 : 2000);
        if (measuring) rise.setRepeatCount(ValueAnimator.INFINITE);
        rise.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setWaterLevelRatio((float) animation.getAnimatedValue());
            }
        });
        shift.start();
        rise.start();
    }

    public void cancel() {
        if (shift != null) shift.cancel();
        if (rise != null) rise.cancel();
    }
}
