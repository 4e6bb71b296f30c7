package com.ch999.product.Common;

import android.view.animation.Animation;

/**
 * Empty start and repeat callbacks, so subclasses only need to implement onAnimationEnd.
 */
public abstract class AnimationListenerCommon implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
