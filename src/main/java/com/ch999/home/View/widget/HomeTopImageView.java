/*
 * An ImageView that fades whenever its visibility is set. Setting GONE fades it from opaque to
 * clear over 500 ms. Any other value, VISIBLE or INVISIBLE, fades it from clear to opaque over
 * 1000 ms.
 */
package com.ch999.home.View.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class HomeTopImageView extends ImageView {

    private AlphaAnimation mAlphaAnimation;

    public HomeTopImageView(Context context) {
        super(context);
    }

    public HomeTopImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.GONE) {
            mAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            setAnimation(mAlphaAnimation);
            mAlphaAnimation.setDuration(500);
        } else {
            mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            setAnimation(mAlphaAnimation);
            mAlphaAnimation.setDuration(1000);
        }
        // Each call builds a new animation, replaces the field and attaches the animation before
        // the visibility change is passed on to ImageView.
        super.setVisibility(visibility);
    }
}
