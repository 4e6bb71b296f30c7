package com.ch999.cart.View;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 弹框中的服务列表用的 LinearLayoutManager：列表按内容的高度量出（RecyclerView 的自动测量）。
 */
public class SyLinearLayoutManager extends LinearLayoutManager {
    public SyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
