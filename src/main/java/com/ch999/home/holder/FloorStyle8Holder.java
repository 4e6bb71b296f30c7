/*
 * A single-item floor whose height is 11% of the screen width. At 1080 px that is about 118.8, cut
 * to 118.
 */
package com.ch999.home.holder;

import android.view.View;

import com.ch999.home.holder.base.BaseFloorStyleHolder;

public class FloorStyle8Holder extends BaseFloorStyleHolder {

    public FloorStyle8Holder(View itemView) {
        super(itemView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemHeight(int screenWidth) {
        return (int) (screenWidth * 0.11f);
    }
}
