/*
 * A single-item floor whose height is 27% of the screen width. At 1080 px that is 291.6, cut to
 * 291.
 */
package com.ch999.home.holder;

import android.view.View;

import com.ch999.home.holder.base.BaseFloorStyleHolder;

public class FloorStyle3Holder extends BaseFloorStyleHolder {

    public FloorStyle3Holder(View itemView) {
        super(itemView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemHeight(int screenWidth) {

        return (int) (screenWidth * 0.27f);
    }
}
