/*
 * A floor style sized only by the screen width. The height is width / 3.75, so 1080 px gives 288
 * px. Its item count is -1.
 */
package com.ch999.home.holder;

import android.view.View;

import com.ch999.home.holder.base.BaseFloorStyleHolder;

public class FloorStyle10Holder extends BaseFloorStyleHolder {

    public FloorStyle10Holder(View itemView) {
        super(itemView);
    }

    public int getItemCount() {
        return -1;
    }

    @Override
    public int getItemHeight(int screenWidth) {
        return (int) (screenWidth / 3.75f);
    }
}
