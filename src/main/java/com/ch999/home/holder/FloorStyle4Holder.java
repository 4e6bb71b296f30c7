/*
 * A two-item floor whose height is 0.67 of one item's width. At 1080 px each item is 540 wide, and
 * 540 × 0.67 = 361.8, cut to 361.
 */
package com.ch999.home.holder;

import android.view.View;

import com.ch999.home.holder.base.BaseFloorStyleHolder;

public class FloorStyle4Holder extends BaseFloorStyleHolder {

    public FloorStyle4Holder(View itemView) {
        super(itemView);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getItemHeight(int screenWidht) {
        return (int) (screenWidht / getItemCount() * 0.67f);
    }
}
