/*
 * Drives one grid at one of three depths of a county tree, chosen by mNum. A value of 1 lists the
 * top-level entries, 2 lists the children of entry mItem, and any other value lists the
 * grandchildren under mItem and then mIndex. getCount, getItem and getView all walk the same path,
 * so mItem and mIndex must be valid indexes at that depth. Each cell shows a name and toggles the
 * shop marker.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ch999.topic.Model.TopicCountyData;
import com.ch999.topic.R;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicAllCityAdapter extends BaseAdapter {

    private List<TopicCountyData> countyDatas = new ArrayList<TopicCountyData>();
    Context context;
    /**
     * Depth selector; each constructor sets it, while mItem and mIndex stay 0 when a shorter
     * constructor is used.
     */
    int mNum = 0;
    int mItem = 0;
    int mIndex = 0;

    public TopicAllCityAdapter(List<TopicCountyData> countyDatas, Context context, int mNum) {
        super();
        this.countyDatas = countyDatas;
        this.context = context;
        this.mNum = mNum;
    }

    public TopicAllCityAdapter(List<TopicCountyData> countyDatas, Context context, int mNum, int mItem) {
        super();
        this.countyDatas = countyDatas;
        this.context = context;
        this.mItem = mItem;
        this.mNum = mNum;
    }

    public TopicAllCityAdapter(List<TopicCountyData> countyDatas, Context context, int mNum, int mItem, int mIndex) {
        super();
        this.countyDatas = countyDatas;
        this.context = context;
        this.mNum = mNum;
        this.mItem = mItem;
        this.mIndex = mIndex;
    }

    @Override
    public int getCount() {
        // For example, mNum 2 with mItem 3 gives the size of the children list of top-level entry
        // 3.
        return (mNum == 1 ? countyDatas.size() : mNum == 2 ? countyDatas.get(mItem).getItems().size() : countyDatas.get(mItem).getItems().get(mIndex).getItems().size());
    }

    @Override
    public Object getItem(int position) {
        return (mNum == 1 ? countyDatas.get(position) : mNum == 2 ? countyDatas.get(mItem).getItems().get(position) : countyDatas.get(mItem).getItems().get(mIndex).getItems().get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.gridview_item_style_city);
        if (mNum == 1) {
            helper.setText(R.id.city_title, countyDatas.get(position).getName());
            // At the top level, the marker follows the boolean from getIsshop.
            if (countyDatas.get(position).getIsshop()) {
                helper.setVisible(R.id.shop, true);
            } else {
                helper.setVisible(R.id.shop, false);
            }

        } else if (mNum == 2) {
            helper.setText(R.id.city_title, countyDatas.get(mItem).getItems().get(position).getName());
            // At the second level, isshop is a string and only the exact text "True" shows the
            // marker, so "true" hides it. The value must be non-null because equals is called on
            // it.
            if (countyDatas.get(mItem).getItems().get(position).getIsshop().equals("True")) {
                helper.setVisible(R.id.shop, true);
            } else {
                helper.setVisible(R.id.shop, false);
            }
        } else {
            helper.setText(R.id.city_title, countyDatas.get(mItem).getItems().get(mIndex).getItems().get(position).getName());
            // The third level uses getIskc instead of isshop to decide whether the marker shows.
            if (countyDatas.get(mItem).getItems().get(mIndex).getItems().get(position).getIskc()) {
                helper.setVisible(R.id.shop, true);
            } else {
                helper.setVisible(R.id.shop, false);
            }
            // Asks the title view to redraw and lay itself out again after its text changes at
            // this depth.
            helper.getView(R.id.city_title).invalidate();
            helper.getView(R.id.city_title).requestLayout();
        }
        return helper.getView();
    }
}
