/*
 * A two-item floor whose height is a third of one item's width. At 1080 px each item is 540 wide,
 * and the height is (int)(540 × 0.33) = 178.
 */
package com.ch999.home.holder;

import android.view.View;

import com.ch999.home.holder.base.BaseFloorStyleHolder;

public class FloorStyle1Holder extends BaseFloorStyleHolder {

    public FloorStyle1Holder(View itemView) {
        super(itemView);
    }

    public int getItemCount() {
        return 2;
    }

    @Override
    public int getItemHeight(int screenWidth) {
        int itemWidth = screenWidth / getItemCount();
        return (int) (itemWidth * 0.33f);
    }
}
