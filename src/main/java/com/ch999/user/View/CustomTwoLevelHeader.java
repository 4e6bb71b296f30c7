package com.ch999.user.View;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ch999.user.R;

/**
 * 会员中心两级下拉的头部：一行提示文字（下拉刷新，继续下拉进入第二层）
 */
public class CustomTwoLevelHeader extends FrameLayout {

    public CustomTwoLevelHeader(Context context) {
        super(context);
        TextView hint = new TextView(context);
        hint.setText("下拉刷新，继续下拉有惊喜");
        hint.setTextColor(getResources().getColor(R.color.es_gr));
        hint.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        hint.setPadding(0, padding, 0, padding);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
