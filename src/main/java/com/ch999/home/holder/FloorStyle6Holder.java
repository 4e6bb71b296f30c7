/*
 * A three-item floor whose first item is twice as wide as the other two. The height is 1.35 times
 * a third of the screen width, so 1080 px gives 486.
 */
package com.ch999.home.holder;

import android.view.View;

import com.ch999.home.holder.base.BaseFloorStyleHolder;

/*3部分，其中一个大的两个小的*/
public class FloorStyle6Holder extends BaseFloorStyleHolder {

    public FloorStyle6Holder(View itemView) {
        super(itemView);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public int getItemHeight(int screenWidth) {
        return (int) (screenWidth / (getItemCount()) * 1.35f);
    }

    @Override
    public int getItemWidthAt(int screenWidth, int position) {
        // The width is split into count + 1 = 4 units so that the double item fits. At 1080 px the
        // items are 540, 270 and 270 wide at positions 0, 1 and 2.
        int width = screenWidth / (getItemCount() + 1);
        int multi = 1;
        if (position == 0) {// 第一个
            multi = 2;
        } else {
            multi = 1;
        }
        return width * multi;
    }
}
