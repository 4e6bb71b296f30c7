/*
 * A five-item floor whose height is a fifth of the screen width, so 1080 px gives 216. The height
 * does not depend on the item count.
 */
package com.ch999.home.holder;

import android.view.View;

import com.ch999.home.holder.base.BaseFloorStyleHolder;

public class FloorStyle7Holder extends BaseFloorStyleHolder {

    public FloorStyle7Holder(View itemView) {
        super(itemView);
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    @Override
    public int getItemHeight(int screenWidth) {
        return (int) (screenWidth * 0.2f);
    }
}
