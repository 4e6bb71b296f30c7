/*
 * Shows an image and a text description for empty states. It inflates view_empty_flag into this
 * LinearLayout and caches the two inner views for the setters.
 */
package com.ch999.commonUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.baseres.R;

public class EmptyFlagView extends LinearLayout {

    private ImageView mFlag;
    private TextView mDescription;

    public EmptyFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_empty_flag, this);
        initView();
    }

    private void initView() {
        mFlag = (ImageView) findViewById(R.id.flag);
        mDescription = (TextView) findViewById(R.id.description);
    }

    public void setFlagSrc(int resId) {
        mFlag.setImageResource(resId);
    }

    /**
     * Also forces the description visible, whatever visibility the layout gave it.
     */
    public void setDescription(String description) {
        mDescription.setText(description);
        mDescription.setVisibility(VISIBLE);
    }
}
