package com.ch999.commonUI;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

/**
 * CustomViewTabIndicator 里的一个图片标签，mIndex 为对应的页
 */
public class CustomIndicator extends AppCompatImageView {
    public int mIndex;

    public CustomIndicator(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public int getIndex() {
        return mIndex;
    }
}
