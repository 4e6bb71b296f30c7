package com.ch999.product.Common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ch999.commonUI.UITools;

/**
 * Spacing between the cells of a grid list: half a gap on each inner side, so two columns sit
 * 5dp apart with 5dp at the edges and between rows.
 */
public class RecyclerViewGridDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public RecyclerViewGridDecoration(Context context) {
        mSpace = UITools.dip2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) manager).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = column == 0 ? mSpace : mSpace / 2;
        outRect.right = column == spanCount - 1 ? mSpace : mSpace / 2;
        outRect.top = position < spanCount ? mSpace : 0;
        outRect.bottom = mSpace;
    }
}
