// Stands in for Android-PickerView's OnItemSelectedListener (com.bigkoo.pickerview.listener): the
// wheel stopped on the item at index.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
