// Stands in for Android-PickerView's ArrayWheelAdapter (com.bigkoo.pickerview.adapter): the items
// of a wheel (the app's MyWheelView) taken from a list.
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {
    public static final int DEFAULT_LENGTH = 4;

    private final List<T> items;
    private final int length;

    public ArrayWheelAdapter(List<T> items) {
        this(items, DEFAULT_LENGTH);
    }

    /** maxItemLength: how many items the wheel shows at once. */
    public ArrayWheelAdapter(List<T> items, int maxItemLength) {
        this.items = items;
        this.length = maxItemLength;
    }

    public int getMaxItemLength() {
        return length;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }

    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
