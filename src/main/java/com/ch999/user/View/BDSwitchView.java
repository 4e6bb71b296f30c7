/*
 * Shows a bind switch as an icon and a label in a FrameLayout. setBingDing sets the icon, text and
 * color for the bound or unbound state and stores the flag that isBD returns.
 */
package com.ch999.user.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.user.R;

public class BDSwitchView extends FrameLayout {

    public BDSwitchView(Context context) {
        super(context);
        init(context);
    }

    public BDSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BDSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private ImageView mImgBD;
    private TextView tvBd;

    /**
     * Stays false until setBingDing is called, whatever the inflated layout shows at first.
     */
    private boolean isBD;

    /**
     * Every constructor calls this; the layout is inflated without a parent and then added, and
     * the two child views are found afterwards.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.bd_switch_layout, null);
        addView(view);

        mImgBD = findViewById(R.id.img_bd);
        tvBd = findViewById(R.id.tv_bg);
    }

    /**
     * Must be called after construction so that the image and label views exist.
     */
    public void setBingDing(boolean isBd) {
        isBD = isBd;
        if (isBd) {
            mImgBD.setImageResource(R.mipmap.bd_selected);
            tvBd.setText("已绑定");
            tvBd.setTextColor(getResources().getColor(R.color.driver));
        } else {
            mImgBD.setImageResource(R.mipmap.bd_nomal);
            tvBd.setText("绑 定");
            tvBd.setTextColor(getResources().getColor(R.color.es_r));
        }
    }

    public boolean isBD() {
        return isBD;
    }
}
