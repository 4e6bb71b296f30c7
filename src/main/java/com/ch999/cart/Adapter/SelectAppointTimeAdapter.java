/*
 * Feeds appointment-day entries to a picker wheel, showing each entry's label and mapping a label
 * back to its index.
 */
package com.ch999.cart.Adapter;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.ch999.cart.Model.StockStateTimeData;

import java.util.ArrayList;

public class SelectAppointTimeAdapter extends ArrayWheelAdapter<StockStateTimeData.AppointToShopTimeBean> {
    private final ArrayList<StockStateTimeData.AppointToShopTimeBean> mItems;

    public SelectAppointTimeAdapter(ArrayList<StockStateTimeData.AppointToShopTimeBean> items, int maxItemLength) {
        super(items, maxItemLength);
        mItems = items;
    }

    @Override
    public Object getItem(int index) {
        // An out-of-range index yields an empty string instead of throwing; for example, index 3
        // of a 3-item list gives "".
        return index >= 0 && index < mItems.size() ? mItems.get(index).getLabel() : "";
    }

    @Override
    public int indexOf(Object o) {
        String item = (String) o;

        // A linear search by label: the first match wins when labels repeat, and -1 means none
        // matched. The argument must be a String.
        for (int i = 0, size = mItems.size(); i < size; i++) {
            StockStateTimeData.AppointToShopTimeBean currentItem = mItems.get(i);
            //noinspection SimplifiableIfStatement
            if (currentItem.getLabel().equals(item)) {
                return i;
            }
        }
        return -1;
    }
}
