/*
 * Feeds an appointment day's time-slot entries to a picker wheel, showing each slot's label and
 * mapping a label back to its position.
 */
package com.ch999.cart.Adapter;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.ch999.cart.Model.StockStateTimeData;

import java.util.ArrayList;

public class SelectAppointTimeItemAdapter extends ArrayWheelAdapter<StockStateTimeData.AppointToShopTimeBean.ItemBeanX> {
    private final ArrayList<StockStateTimeData.AppointToShopTimeBean.ItemBeanX> mItems;

    public SelectAppointTimeItemAdapter(ArrayList<StockStateTimeData.AppointToShopTimeBean.ItemBeanX> items, int maxItemLength) {
        super(items, maxItemLength);
        mItems = items;
    }

    @Override
    public Object getItem(int index) {
        // An index of -1, or one at or past the size, returns "" rather than throwing.
        return index >= 0 && index < mItems.size() ? mItems.get(index).getLabel() : "";
    }

    @Override
    public int indexOf(Object o) {
        String item = (String) o;

        // Compares labels in list order and returns the first equal one, so a repeated label
        // always maps to its earliest index. A label that is absent returns -1.
        for (int i = 0, size = mItems.size(); i < size; i++) {
            StockStateTimeData.AppointToShopTimeBean.ItemBeanX currentItem = mItems.get(i);
            //noinspection SimplifiableIfStatement
            if (currentItem.getLabel().equals(item)) {
                return i;
            }
        }

        return -1;
    }
}
