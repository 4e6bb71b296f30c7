package com.ch999.product.Customize;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays the service tags out left to right, wrapping to a new row when one does not fit.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
