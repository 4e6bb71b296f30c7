/*
 * Shows the app name of each AppData entry as one row of a ListView, using the map list item
 * layout. The row position also serves as the item id.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ch999.topic.R;
import com.ch999.util.AppData;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicMapListViewAdapter extends BaseAdapter {

    private List<AppData> adList = new ArrayList<>();
    Context context;

    public TopicMapListViewAdapter(List<AppData> adList, Context context) {
        this.adList = adList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return adList != null ? adList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return adList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the item id, so an id refers to the same entry only while the list stays
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, view, viewGroup, R.layout.listview_item_style_for_map);
        helper.setText(R.id.title, adList.get(i).getAppname());
        return helper.getView();
    }
}
