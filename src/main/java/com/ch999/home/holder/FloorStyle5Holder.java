/*
 * A three-item floor whose last item is twice as wide as the other two. The height is 1.35 times a
 * third of the screen width, so 1080 px gives 360 × 1.35 = 486.
 */
package com.ch999.home.holder;

import android.view.View;

import com.ch999.home.holder.base.BaseFloorStyleHolder;

/*3部分，一个大的两个小的*/
public class FloorStyle5Holder extends BaseFloorStyleHolder {

    public FloorStyle5Holder(View itemView) {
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
        // items are 270, 270 and 540 wide at positions 0, 1 and 2.
        int width = screenWidth / (getItemCount() + 1);
        int multi = 1;
        if (position == getItemCount() - 1) {// 最后一项
            multi = 2;
        } else {
            multi = 1;
        }
        return width * multi;
    }

}
