package com.ch999.push.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 表情页的网格
 */
public class MyGridPage extends GridView {

    public MyGridPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
