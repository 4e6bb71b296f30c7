// Stands in for FlowLayout's TagAdapter (com.zhy.view.flowlayout): the items of a TagFlowLayout,
// the view of each, and which are selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions (others keep their state); the tags show it as checked. */
    public void setSelectedList(int... positions) {
        for (int position : positions) selected.add(position);
        if (layout != null) layout.showSelection();
    }
}
