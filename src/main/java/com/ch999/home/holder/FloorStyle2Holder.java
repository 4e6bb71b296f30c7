/*
 * A four-item floor whose height is 1.35 times one item's width. The integer division runs first,
 * so 1080 px gives 270 × 1.35 = 364.5, cut to 364.
 */
package com.ch999.home.holder;

import android.view.View;

import com.ch999.home.holder.base.BaseFloorStyleHolder;

public class FloorStyle2Holder extends BaseFloorStyleHolder {

    public FloorStyle2Holder(View itemView) {
        super(itemView);
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @Override
    public int getItemHeight(int screenWidth) {
        return (int) (screenWidth / getItemCount() * 1.35f);
    }
}
