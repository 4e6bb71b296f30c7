/*
 * A single-item floor whose height is half the screen width, so 1080 px gives 540. The height does
 * not depend on the item count.
 */
package com.ch999.home.holder;

import android.view.View;

import com.ch999.home.holder.base.BaseFloorStyleHolder;

public class FloorStyle9Holder extends BaseFloorStyleHolder {

    public FloorStyle9Holder(View itemView) {
        super(itemView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemHeight(int screenWidth) {
        return (int) (screenWidth * 0.5f);
    }
}
